/*
 * Shows grouped statistics as a row of tabs over a ViewPager, one tab and one page per StatGroup.
 * Each page is a RecyclerView listing that group's StatLines. Tab taps move the pager, and a
 * page-change listener restyles every tab so the selected one shows its group's background and
 * colour. Up to two optional action buttons can be revealed below. show() sizes the dialog from
 * the screen's shorter side.
 */
package app.dialog;

import common.AppContext;
import com.galnono.android.game.minesweeper.R;
import theme.LayoutInflaterUtils;
import util.ResUtils;
import recycler.SpaceItemDecoration;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galnono.android.game.library.ui.fooclasses.BaseTextView;

import java.util.ArrayList;
import java.util.List;

public class StatisticsDialog extends BaseDialog {
    public ViewPager pager;
    public List<StatGroup> groups;
    /**
     * Applied to tabs on each page change and to action buttons when shown; changing it does not
     * restyle views already styled.
     */
    public float contentAlpha = 1.0f;

    /**
     * Seeded from the constructor's titleColor, which also seeds the name and value colours.
     */
    public int selectedTabColor;
    public List<TextView> tabs;
    /**
     * Extra hook run after a tab tap has already moved the pager.
     */
    public View.OnClickListener tabClickListener;

    public int valueColor;
    public int nameColor;

    /**
     * 0 means unselected tabs fall back to selectedTabColor.
     */
    public int unselectedTabColor;
    public TextView titleView;

    public class LineHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView valueView;
        public ImageView iconView;

        public LineHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            valueView = itemView.findViewById(R.id.tv_value);
            iconView = itemView.findViewById(R.id.iv_name_icon);
        }
    }

    public static class StatGroup {
        public int backgroundRes;
        public String title;

        public List<StatLine> entries;

    }

    public static class StatLine {
        /**
         * -1 means the row has no icon.
         */
        public int iconRes = -1;
        public String title;
        /**
         * -2 means the row uses the dialog's nameColor and valueColor; any other value, 0
         * included, colours both texts.
         */
        public int textColor = -2;
        public String value;

        public StatLine(String title, String value) {
            this.title = title;
            this.value = value;
        }

        /**
         * Returns this so a colour can be chained onto the constructor call.
         */
        public StatLine setTextColor(int color) {
            this.textColor = color;
            return this;
        }
    }

    /**
     * groups must be set before initTabs, which builds one tab per group.
     */
    public StatisticsDialog(@NonNull Context context, List<StatGroup> groups, int titleColor, int tabColor) {
        super(context);
        this.groups = groups;
        this.selectedTabColor = titleColor;
        this.valueColor = titleColor;
        this.nameColor = titleColor;
        this.unselectedTabColor = tabColor;
        initTabs();
    }


    /**
     * The adapter keeps only groupIndex and reads groups on every bind, so rows reflect the
     * group's current entries whenever they are rebound.
     */
    public final RecyclerView createPageView(int groupIndex) {
        RecyclerView recyclerView = (RecyclerView) LayoutInflaterUtils.from(AppContext.context).inflate(R.layout.lib_recyclerview, null, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new SpaceItemDecoration(ResUtils.getDimension(R.dimen.dp12)));
        recyclerView.hasFixedSize();
        recyclerView.setAdapter(new RecyclerView.Adapter<LineHolder>() {
            @Override
            public LineHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View v = LayoutInflaterUtils.from(AppContext.context).inflate(R.layout.lib_statistics_line, parent, false);
                return new LineHolder(v);
            }

            @Override
            public void onBindViewHolder(LineHolder holder, int index) {
                StatGroup group = groups.get(groupIndex);
                StatLine line = groups.get(groupIndex).entries.get(index);
                holder.nameView.setText(line.title);
                holder.valueView.setText(line.value);
                // Visibility is set both ways because holders are recycled; a reused row would
                // otherwise keep another row's icon.
                if (line.iconRes != -1) {
                    holder.iconView.setVisibility(View.VISIBLE);
                    holder.iconView.setImageResource(group.entries.get(index).iconRes);
                } else {
                    holder.iconView.setVisibility(View.GONE);
                }

                // Both branches set colours for the same recycling reason: a holder that once
                // showed a custom colour would keep it.
                if (-2 != line.textColor) {
                    holder.nameView.setTextColor(line.textColor);
                    holder.valueView.setTextColor(line.textColor);
                } else {
                    holder.nameView.setTextColor(nameColor);
                    holder.valueView.setTextColor(valueColor);
                }
            }

            @Override
            public int getItemCount() {
                return groups.get(groupIndex).entries.size();
            }

            @Override
            public int getItemViewType(int position) {
                return 0;
            }
        });
        return recyclerView;
    }

    public final void initTabs() {
        tabs = new ArrayList<>();
        setContentView(R.layout.lib_dialog_statistics);
        findViewById(R.id.v_root).setBackgroundResource(AppContext.dialogResources.background);
        titleView = findViewById(R.id.tv_title);
        titleView.setTextColor(ResUtils.getColor(AppContext.dialogResources.titleTextColor));

        pager = findViewById(R.id.viewpager);
        LinearLayout container = findViewById(R.id.v_toolbar_container);

        for (int i = 0; i < groups.size(); i++) {
            BaseTextView view = new BaseTextView(AppContext.context);

            view.setSingleLine(true);
            view.setLines(1);

            // The first tab starts selected; the others use the unselected colour, or
            // selectedTabColor when that is 0.
            view.setTextColor(i != 0 ? unselectedTabColor != 0 ? unselectedTabColor : selectedTabColor : selectedTabColor);
            view.setIncludeFontPadding(false);
            // Marquee scrolling only runs on a selected or focused TextView, which onPageSelected
            // sets for the active tab, so only its long title scrolls; a repeat limit of -1
            // repeats without end.
            view.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            view.setFocusable(true);
            view.setMarqueeRepeatLimit(-1);
            view.setHorizontallyScrolling(true);

            view.setGravity(Gravity.CENTER);
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResUtils.getDimension(R.dimen.lib_button_text_size));
            view.setText(groups.get(i).title);
            // The tag holds the tab's index, which the click handler reads back to pick the page.
            view.setTag(i);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem((Integer) v.getTag());
                    if (tabClickListener != null) {
                        tabClickListener.onClick(v);
                    }
                }
            });

            tabs.add(view);
            // Zero width with weight 1 gives every tab an equal share of the toolbar.
            container.addView(view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }


        // Keeps up to five pages on each side of the current one alive, so with six groups or
        // fewer no page is destroyed once created.
        pager.setOffscreenPageLimit(5);
        ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
            private int padding = ResUtils.getDimension(R.dimen.dp6);

            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < tabs.size(); i++) {
                    if (i == position) {
                        tabs.get(i).setBackgroundResource(groups.get(i).backgroundRes);
                        tabs.get(i).setTextColor(selectedTabColor);
                        tabs.get(i).requestFocus();
                        tabs.get(i).setSelected(true);
                    } else {
                        tabs.get(i).setBackground(null);
                        tabs.get(i).setTextColor(unselectedTabColor != 0 ? unselectedTabColor : selectedTabColor);
                        tabs.get(i).setSelected(false);
                    }

                    tabs.get(i).setAlpha(contentAlpha);
                    tabs.get(i).setPadding(padding, 0, padding, 0);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        // Called by hand to style tab 0 and set every tab's padding, since the pager starts on
        // page 0 and the listener is added after the tabs exist.
        pageChangeListener.onPageSelected(0);
        pager.addOnPageChangeListener(pageChangeListener);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Page count comes from the tabs list, which has one entry per group at init time.
                return tabs.size();
            }

            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                RecyclerView entry = createPageView(position);
                // Each page is the RecyclerView itself, which is why isViewFromObject compares by
                // identity.
                container.addView(entry, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return entry;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        });
    }

    /**
     * Passing -1 for textColor, backgroundId or iconId keeps the layout's own value. An icon also
     * reveals iv_ok_blank next to the label. Returns the label for further styling.
     */
    public TextView showOkButton(String text, int iconId, int backgroundId, int textColor, boolean underline, View.OnClickListener listener) {
        // Each -1 check leaves the layout's value in place, so a dialog can override only some of
        // the label colour, background and icon.
        View container = findViewById(R.id.v_ok);
        container.setVisibility(View.VISIBLE);

        TextView tv = container.findViewById(R.id.tv_ok);
        tv.setVisibility(View.VISIBLE);
        if (textColor != -1) {
            tv.setTextColor(textColor);
        }
        tv.setText(text);

        if (backgroundId != -1) {
            container.setBackgroundResource(backgroundId);
        }

        if (iconId != -1) {
            ImageView iv = container.findViewById(R.id.iv_ok);
            iv.setVisibility(View.VISIBLE);
            container.findViewById(R.id.iv_ok_blank).setVisibility(View.VISIBLE);
            iv.setImageResource(iconId);
        }

        container.setOnClickListener(listener);
        container.setAlpha(contentAlpha);
        if (underline) {
            tv.getPaint().setFlags(tv.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
        return tv;
    }

    /**
     * Passes -1 as the icon, so no icon is set and the layout's icon views keep their state.
     */
    public TextView showOkButtonDefaultIcon(String text, int backgroundId, int textColor, boolean underline, View.OnClickListener listener) {
        return showOkButton(text, -1, backgroundId, textColor, underline, listener);
    }

    /**
     * Works like showOkButton but on the second button's views (the _2 ids).
     */
    public TextView showOkButton2(String text, int iconId, int backgroundId, int textColor, boolean underline, View.OnClickListener listener) {
        View container = findViewById(R.id.v_ok_2);
        container.setVisibility(View.VISIBLE);

        TextView tv = container.findViewById(R.id.tv_ok_2);
        tv.setVisibility(View.VISIBLE);
        if (textColor != -1) {
            tv.setTextColor(textColor);
        }
        tv.setText(text);

        if (backgroundId != -1) {
            container.setBackgroundResource(backgroundId);
        }

        if (iconId != -1) {
            ImageView iv = container.findViewById(R.id.iv_ok_2);
            iv.setVisibility(View.VISIBLE);
            container.findViewById(R.id.iv_ok_2_blank).setVisibility(View.VISIBLE);
            iv.setImageResource(iconId);
        }

        container.setOnClickListener(listener);
        container.setAlpha(contentAlpha);
        if (underline) {
            tv.getPaint().setFlags(tv.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
        return tv;
    }


    /**
     * Toggles the second button's container without touching its text, icon or listener.
     */
    public void setOk2Visible(boolean visible) {
        findViewById(R.id.v_ok_2).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets the size in dp on both labels, whether or not their buttons are visible.
     */
    public void setButtonTextSize(int dp) {
        TextView tv = findViewById(R.id.tv_ok);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dp);
        tv = findViewById(R.id.tv_ok_2);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dp);
    }


    /**
     * Clamps into range; with three groups, 7 becomes 2 and -4 becomes 0.
     */
    public void selectPage(int index) {
        if (index < 0) index = 0;
        if (index >= groups.size()) index = groups.size() - 1;
        pager.setCurrentItem(index);
    }

    /**
     * Only rows bound after this call use the new colours; rows already on screen keep theirs
     * until rebound.
     */
    public void setColors(int titleColor, int valueColor) {
        this.nameColor = titleColor;
        this.valueColor = valueColor;
    }


    /**
     * Height is in pixels; the cast assumes the pager sits in a LinearLayout.
     */
    public void setPagerHeight(int height) {
        if (pager == null) {
            return;
        }
        LinearLayout.LayoutParams lp = ((LinearLayout.LayoutParams) pager.getLayoutParams());
        lp.height = height;
        pager.setLayoutParams(lp);
    }

    /**
     * Reveals the title view and sets its text.
     */
    @Override
    public void setTitle(CharSequence title) {
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
    }

    @Override
    public void show() {
        boolean isLandscape = getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Uses the shorter screen side. For a 1080x2340 screen this is 1080, giving 1296 in
        // portrait (×1.2) and 972 in landscape (×0.9).
        int maxHeight = Math.min(size.y, size.x);
        int contentHeight = isLandscape ? (int) (maxHeight * 0.9f) : (int) (maxHeight * 1.2);

        // Passes the computed height to the base class show(int) instead of calling plain show().
        super.show(contentHeight);

    }
}
