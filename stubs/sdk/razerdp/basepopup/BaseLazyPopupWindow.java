// Stand-in for BasePopup 2.x's lazy popup (absent from the served 3.1.8): the content view is made
// by onCreateContentView when the popup is first shown.
package razerdp.basepopup;

import android.content.Context;
import android.view.View;

public abstract class BaseLazyPopupWindow extends BasePopupWindow {
    private boolean contentCreated;

    public BaseLazyPopupWindow(Context context) {
        super(context);
    }

    protected abstract View onCreateContentView();

    @Override
    public void showPopupWindow(int x, int y) {
        if (!contentCreated) {
            contentCreated = true;
            setContentView(onCreateContentView());
        }
        super.showPopupWindow(x, y);
    }
}
