/*
 * Stand-in for EmojiconTextView of the emoji library hani.momanii.supernova_emoji_library, which
 * no registry serves: a TextView whose emoji are drawn by the system font.
 */
package hani.momanii.supernova_emoji_library.Helper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class EmojiconTextView extends TextView {
    boolean useSystemDefault;

    public EmojiconTextView(Context context, AttributeSet attrs) {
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
