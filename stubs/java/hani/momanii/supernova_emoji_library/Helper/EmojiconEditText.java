/*
 * Stand-in for EmojiconEditText of the emoji library hani.momanii.supernova_emoji_library, which
 * no registry serves: an EditText whose emoji are drawn by the system font.
 */
package hani.momanii.supernova_emoji_library.Helper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class EmojiconEditText extends EditText {
    boolean useSystemDefault;

    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Kept for the caller; the stand-in has no emoji images of its own, so the system font draws
     * them either way.
     */
    public void setUseSystemDefault(boolean useSystemDefault) {
        this.useSystemDefault = useSystemDefault;
    }
}
