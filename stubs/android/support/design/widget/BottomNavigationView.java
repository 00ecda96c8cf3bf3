// Stand-in for the Android support library's BottomNavigationView: a row of buttons, one for each
// item of the menu that the layout's app:menu names, the checked item's title in another colour.
// In its default (auto) mode a bar of more than three items shifts: only the checked item shows its
// label, and it is wider than the others; LABEL_VISIBILITY_LABELED shows every label at equal widths.
package android.support.design.widget;

import android.content.Context;
import android.support.design.bottomnavigation.LabelVisibilityMode;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

public class BottomNavigationView extends LinearLayout {
    private final Menu menu;
    private OnNavigationItemSelectedListener listener;
    private int labelVisibilityMode = LabelVisibilityMode.LABEL_VISIBILITY_AUTO;

    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    public BottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        PopupMenu popup = new PopupMenu(context, this);
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (attrs.getAttributeName(i).equals("menu")) {
                popup.inflate(attrs.getAttributeResourceValue(i, 0));
            }
        }
        menu = popup.getMenu();
        // As in the library, the first item is highlighted until another one is.
        menu.getItem(0).setChecked(true);
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            Button button = new Button(context);
            button.setAllCaps(false);
            button.setOnClickListener(view -> {
                // As in the library, the tapped item is highlighted only when the listener returns true.
                if (listener != null && listener.onNavigationItemSelected(item)) {
                    item.setChecked(true);
                    requestLayout();
                }
            });
            addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public Menu getMenu() {
        return menu;
    }

    public void setOnNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setLabelVisibilityMode(int labelVisibilityMode) {
        this.labelVisibilityMode = labelVisibilityMode;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean shifting = labelVisibilityMode == LabelVisibilityMode.LABEL_VISIBILITY_AUTO && menu.size() > 3;
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            Button button = (Button) getChildAt(i);
            button.setText(shifting && !item.isChecked() ? "" : item.getTitle());
            button.setTextColor(item.isChecked() ? 0xFF00695C : 0xFF616161);
            ((LayoutParams) button.getLayoutParams()).weight = shifting && item.isChecked() ? 2 : 1;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
