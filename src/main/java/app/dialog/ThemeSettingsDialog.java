/*
 * Builds a tabbed dialog with one tab label per TabPage, in a row above a ViewPager whose page
 * views are created on demand. The constructor stores the colours, context and page list before
 * calling setupTabs, which reads all of them. Tapping a tab scrolls the pager unless its index is
 * in disabledTabs. Every page selection, by tap or swipe, restyles the tabs, stores currentIndex
 * and forwards the index to pageListener. show sizes the dialog from the shorter screen side and
 * then calls refresh on the page currently shown.
 */
package app.dialog;

import common.AppContext;
import com.galnono.android.game.minesweeper.R;
import util.DeviceFlags;
import util.ResUtils;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galnono.android.game.library.ui.fooclasses.BaseTextView;

import java.util.ArrayList;
import java.util.List;

public class ThemeSettingsDialog extends BaseDialog {
    public List<TabPage> pages;
    public Context context;
    /**
     * Index of the selected page; the page change listener writes it and tabStyleUpdater reads it.
     */
    public int currentIndex = 0;
    /**
     * Zero means the tab's existing text colour is left as is; tabs start white.
     */
    public int selectedTextColor = 0;
    public int unselectedTextColor = 0;
    public ViewPager viewPager;
    public List<TextView> tabViews;
    public ViewPager.OnPageChangeListener pageListener;
    /**
     * Positions whose tabs ignore taps. isTabEnabled is checked only in the tab click handler, so
     * swiping the pager can still reach these pages.
     */
    public ArrayList<Integer> disabledTabs = new ArrayList<>();

    /**
     * Re-reads AppContext.DialogResources for the root background, then gives the current tab its
     * page background and the others none. Unlike page selection, it leaves padding, focus and
     * selected state untouched.
     */
    public Runnable tabStyleUpdater = new Runnable() {
        @Override
        public void run() {
            findViewById(R.id.v_root).setBackground(ResUtils.getDrawable(AppContext.DialogResources.rootBackgroundRes));
            for (int i = 0; i < tabViews.size(); i++) {
                if (i == currentIndex) {
                    tabViews.get(i).setBackground(ResUtils.getDrawable(pages.get(i).backgroundRes));
                    if (selectedTextColor != 0) {
                        tabViews.get(i).setTextColor(selectedTextColor);
                    }
                } else {
                    tabViews.get(i).setBackground(null);
                    if (unselectedTextColor != 0) {
                        tabViews.get(i).setTextColor(unselectedTextColor);
                    }
                }
            }
        }
    };

    public final void setupTabs() {
        setContentView(R.layout.lib_dialog_theme_settings);
        tabViews = new ArrayList<>();
        findViewById(R.id.v_root).setBackgroundResource(AppContext.DialogResources.rootBackgroundRes);
        viewPager = findViewById(R.id.viewpager);
        LinearLayout toolbarContainer = findViewById(R.id.v_toolbar_container);
        for (int i = 0; i < this.pages.size(); i++) {
            // Tabs are built on the application context from AppContext, while page views receive
            // the dialog's own context in the adapter.
            TextView tab = new BaseTextView(AppContext.context);
            tab.setSingleLine(true);
            tab.setLines(1);

            tab.setTextColor(ResUtils.getColor(R.color.white));
            tab.setIncludeFontPadding(false);
            // Marquee scrolls long titles, but Android runs it only for a focused or selected
            // view, hence the focus and selection set in onPageSelected.
            tab.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            tab.setFocusable(true);
            tab.setMarqueeRepeatLimit(-1);
            tab.setHorizontallyScrolling(true);
            tab.setGravity(Gravity.CENTER);

            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResUtils.getDimension(R.dimen.lib_button_text_size));
            tab.setText(this.pages.get(i).title);
            // Storing the index as the tag lets one shared click handler recover which tab was
            // pressed.
            tab.setTag(i);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    // contains boxes the int to an Integer and compares by value, so a stored 2
                    // matches position 2.
                    if (!isTabEnabled(position)) {
                        return;
                    }
                    scrollToPage(position);
                }
            });
            tabViews.add(tab);
            // Zero width with weight 1 gives every tab an equal share of the row.
            toolbarContainer.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        // Keeps up to five pages on either side of the current one alive, so with six pages or
        // fewer no created page view is destroyed.
        viewPager.setOffscreenPageLimit(5);
        ViewPager.OnPageChangeListener tabListener = new ViewPager.OnPageChangeListener() {
            public int padding = ResUtils.getDimension(R.dimen.dp6);

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < tabViews.size(); i++) {
                    if (i == position) {
                        tabViews.get(i).setBackgroundResource(pages.get(i).backgroundRes);
                        if (selectedTextColor != 0) {
                            tabViews.get(i).setTextColor(selectedTextColor);
                        }
                        // Focus and selection start the marquee on the newly selected tab, and
                        // clearing selection on the others stops theirs.
                        tabViews.get(i).requestFocus();
                        tabViews.get(i).setSelected(true);
                    } else {
                        tabViews.get(i).setBackground(null);
                        if (unselectedTextColor != 0) {
                            tabViews.get(i).setTextColor(unselectedTextColor);
                        }
                        tabViews.get(i).setSelected(false);
                    }
                    // Padding is set only here, so tabs get it from the first, forced call onward.
                    tabViews.get(i).setPadding(padding, 0, padding, 0);

                }
                currentIndex = position;
                // Forward the selection to an externally supplied listener
                ViewPager.OnPageChangeListener listener = pageListener;
                if (listener != null) {
                    listener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        // Called directly because the pager does not report its initial page; this styles tab 0
        // before any swipe. pageListener is still null here, because it can only be assigned after
        // the constructor returns, so outside listeners never receive this first call.
        tabListener.onPageSelected(0);
        viewPager.addOnPageChangeListener(tabListener);
        viewPager.setAdapter(new PagerAdapter() {
            public Object instantiateItem(ViewGroup container, int position) {
                // Pages build their views with the dialog's context. The returned view itself is
                // the page key, matched by identity in isViewFromObject.
                View view = pages.get(position).createView(context, container);
                container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return view;
            }

            public int getCount() {
                return pages.size();
            }

            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    /**
     * Refreshes only the page the pager shows right now.
     */
    public void notifyCurrentPage() {
        notifyPagesShown(viewPager.getCurrentItem());
    }

    /**
     * Calls refresh() on each listed page; indices at or past the page count are skipped.
     */
    public void notifyPagesShown(int... pages) {
        for (int i : pages) {
            if (i < this.pages.size()) {
                this.pages.get(i).refresh();
            }
        }
    }

    public boolean isTabEnabled(int position) {
        return !disabledTabs.contains(position);
    }

    public void scrollToPage(int page) {
        // Scrolling is animated unless DeviceFlags reports that animations are disabled.
        viewPager.setCurrentItem(page, !DeviceFlags.isAnimationDisabled());
    }

    public ThemeSettingsDialog(Context context, List<TabPage> pages, int selectedTextColor, int unselectedTextColor) {
        super(context);
        this.selectedTextColor = selectedTextColor;
        this.unselectedTextColor = unselectedTextColor;
        this.context = context;
        this.pages = pages;
        setupTabs();
    }

    public void refreshTabStyles() {
        tabStyleUpdater.run();
    }

    public static class TabItem {
        public int order;
        public int flags = 0;
        public int labelRes;
    }

    /**
     * One tab of the dialog: the pager adapter calls createView when the page is needed, and
     * notifyPagesShown calls refresh. title must be set before the dialog is built, since
     * setupTabs copies it into the tab label only once; backgroundRes is read at each selection.
     */
    public static abstract class TabPage {
        public int backgroundRes;
        public String title;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setBackgroundRes(int backgroundRes) {
            this.backgroundRes = backgroundRes;
        }

        public abstract View createView(Context context, ViewGroup viewGroup);

        public abstract void refresh();
    }

    @Override
    public void show() {
        boolean landscape = getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        if (landscape) {
            // Landscape uses 90% of the shorter side, so 2340x1080 gives 972. Portrait uses the
            // full shorter side, so 1080x2340 gives 1080.
            show((int) (Math.min(size.y, size.x) * 0.9f));
        } else {
            show((int) (((float) Math.min(size.y, size.x)) * 1.0f));
        }
    }

    @Override
    public void show(int width) {
        super.show(width);
        // Runs after the base show, so the current page is refreshed every time the dialog is
        // displayed at a given width.
        notifyCurrentPage();
    }
}
