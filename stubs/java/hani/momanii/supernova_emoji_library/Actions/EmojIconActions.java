/*
 * Stand-in for EmojIconActions of the emoji library hani.momanii.supernova_emoji_library, which no
 * registry serves: a popup row of emoji over the root view; a tapped emoji goes into the bound
 * field at its cursor, and the button shows the keyboard icon while the popup is open.
 */
package hani.momanii.supernova_emoji_library.Actions;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText;

public class EmojIconActions {
    static final String[] EMOJI = {"😀", "😂", "😍", "😢", "😎", "👍", "🙏", "🎉", "🎂", "🌹", "❤"};
    Context context;
    View rootView;
    EmojiconEditText editText;
    ImageView emojiButton;
    PopupWindow popup;
    int smileyIcon;
    KeyboardListener keyboardListener;

    public EmojIconActions(Context context, View rootView, EmojiconEditText editText, ImageView emojiButton) {
        this.context = context;
        this.rootView = rootView;
        this.editText = editText;
        this.emojiButton = emojiButton;
    }

    public void ShowEmojIcon() {
        LinearLayout row = new LinearLayout(context);
        for (final String emoji : EMOJI) {
            TextView cell = new TextView(context);
            cell.setText(emoji);
            cell.setTextSize(26);
            cell.setPadding(8, 8, 8, 8);
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int start = Math.max(editText.getSelectionStart(), 0);
                    int end = Math.max(editText.getSelectionEnd(), 0);
                    editText.getText().replace(Math.min(start, end), Math.max(start, end), emoji);
                }
            });
            row.addView(cell);
        }
        popup = new PopupWindow(row, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(0xFFEEEEEE));
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (smileyIcon != 0) {
                    emojiButton.setImageResource(smileyIcon);
                }
            }
        });
        popup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    public void setIconsIds(int keyboardIcon, int smileyIcon) {
        this.smileyIcon = smileyIcon;
        emojiButton.setImageResource(popup != null && popup.isShowing() ? keyboardIcon : smileyIcon);
    }

    /**
     * Kept for the caller; no soft keyboard is measured here, so it is never called.
     */
    public void setKeyboardListener(KeyboardListener keyboardListener) {
        this.keyboardListener = keyboardListener;
    }

    public void setUseSystemEmoji(boolean useSystemEmoji) {
        editText.setUseSystemDefault(useSystemEmoji);
    }

    public interface KeyboardListener {
        void onKeyboardOpen();

        void onKeyboardClose();
    }
}
