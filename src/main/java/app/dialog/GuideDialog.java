/*
 * The ViewPager inflates each page from its GuidePage when the page is needed. Every page change,
 * whether by swipe or by the button, reaches onPageSelected, which calls updatePage to rewrite the
 * counter and the button label.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

import com.galnono.android.game.minesweeper.R;
import theme.LayoutInflaterUtils;
import util.ResUtils;

/**
 * The paged help: one image and its text per page. The button turns the page and closes the
 * dialog on the last one.
 */
public class GuideDialog extends BaseDialog {

    /**
     * One page of the guide.
     */
    public static class GuidePage {
        public int drawableRes;
        public String text;

        public GuidePage(int drawableRes, String text) {
            this.drawableRes = drawableRes;
            this.text = text;
        }
    }

    public List<GuidePage> pages;
    public ViewPager pager;
    public TextView titleView;
    public TextView pageView;
    public TextView nextButton;

    /**
     * An empty list still shows the dialog: the counter reads 1/0, and the button closes the
     * dialog.
     */
    public GuideDialog(Context context, List<GuidePage> pages) {
        super(context);
        this.pages = pages;
        // This must run before the findViewById calls, or they would find nothing.
        setContentView(R.layout.lib_dialog_guide);
        titleView = findViewById(R.id.tv_title);
        pageView = findViewById(R.id.tv_page);
        nextButton = findViewById(R.id.tv_confirm);
        pager = findViewById(R.id.viewpager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return GuideDialog.this.pages.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The page is inflated unattached (false), then added to the container by hand,
                // and the view itself is returned as the page's key.
                View page = LayoutInflaterUtils.from(container.getContext()).inflate(R.layout.lib_guide_page, container, false);
                GuidePage item = GuideDialog.this.pages.get(position);
                ((ImageView) page.findViewById(R.id.iv_icon)).setImageResource(item.drawableRes);
                ((TextView) page.findViewById(R.id.tv_desc)).setText(item.text);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The object is the page view that instantiateItem returned, so it can be removed
                // directly.
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The identity test holds because instantiateItem uses the page view as its own
                // key.
                return view == object;
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updatePage();
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With 3 pages, on index 1 next is 2, so the pager moves on. On index 2 next is 3,
                // which is not below 3, so the dialog closes.
                int next = pager.getCurrentItem() + 1;
                if (next < GuideDialog.this.pages.size()) {
                    pager.setCurrentItem(next);
                } else {
                    dismiss();
                }
            }
        });
        // Sets the first labels, since no page-selected event fires for the starting page.
        updatePage();
    }

    @Override
    public void setTitle(CharSequence title) {
        // The title goes to the layout's own view, because BaseDialog removes the window title
        // bar.
        titleView.setText(title);
    }

    /**
     * Shows "page/count" and names the button Next, or Got it on the last page.
     */
    public void updatePage() {
        int current = pager.getCurrentItem();
        // Index 0 of 4 pages reads 1/4.
        pageView.setText((current + 1) + "/" + pages.size());
        // On index 2 of 3 pages, 3 < 3 fails, so the done string is shown.
        nextButton.setText(ResUtils.getString(current + 1 < pages.size() ? R.string.lib_guide_next : R.string.lib_guide_done));
    }
}
