// Stand-in for the pw.h57 PopupButton library: a Button that would drop a popup below itself. The
// app never gives it popup content, so nothing ever opens and hidePopup() has nothing to close.
package pw.h57.popupbuttonlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class PopupButton extends Button {

    public PopupButton(Context context) {
        super(context);
    }

    public PopupButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 收起弹出层；没有设置过弹出内容时无事可做。 */
    public void hidePopup() {
    }
}
