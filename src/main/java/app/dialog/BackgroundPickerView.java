/*
 * Builds a grid picker for the items of a ThemeSettingsTab. The constructor inflates a layout,
 * gives its RecyclerView a GridLayoutManager with spanCount columns, and attaches an anonymous
 * adapter that reads tab.items on every bind. Each cell shows the item's icon, plus four optional
 * extras: a delete button when the tab's listener reports the position selected and the item is
 * marked selected, an unlock overlay with a price when price is above zero, a play icon for locked
 * items, and a color tint. A tap on an icon goes to tab.listener.onItemClick and then rebinds
 * every cell, so selection is redrawn from the listener's state; refresh does the same rebind for
 * changes made elsewhere.
 */
package app.dialog;

import common.AppContext;
import com.galnono.android.game.minesweeper.R;
import theme.LayoutInflaterUtils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class BackgroundPickerView {
    /**
     * Used only for the GridLayoutManager; both inflations go through AppContext.context instead.
     */
    public Context context;

    public RecyclerView.Adapter adapter;

    public RecyclerView recyclerView;
    public View rootView;

    public BackgroundPickerView(Context context, ThemeSettingsTab tab, String tag, int spanCount) {
        this.context = context;

        // Inflated with no parent, so the XML root's layout attributes are not applied here;
        // whoever adds rootView to a container supplies them.
        rootView = LayoutInflaterUtils.from(AppContext.context).inflate(R.layout.lib_dialog_background_set, null);
        recyclerView = rootView.findViewById(R.id.v_list);
        // The same tag also prefixes each icon's content description in onBindViewHolder.
        recyclerView.setContentDescription(tag);
        recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));

        adapter = new RecyclerView.Adapter<ItemHolder>() {
            // Created on the first onCreateViewHolder call and reused for every later cell.
            LayoutInflater inflater;

            @Override
            public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                if (inflater == null)
                    inflater = LayoutInflaterUtils.from(AppContext.context);
                View root = inflater.inflate(R.layout.lib_dialog_background_set_item, parent, false);

                ImageView iv = root.findViewById(R.id.iv_icon);
                return new ItemHolder(root, iv);
            }

            @Override
            public void onBindViewHolder(ItemHolder holder, final int position) {

                // The position indexes tab.items directly, and getItemCount reports the size of
                // that same list.
                ThemeSettingsTab.ThemeItem item = tab.items.get(position);
                // Reset to hidden first because holders are recycled; otherwise a delete button
                // bound for an earlier item could stay visible on this one.
                holder.deleteIcon.setVisibility(View.INVISIBLE);
                // Selection comes from the tab's listener, not from item.selected. item.selected
                // only adds the delete button on top of an already selected cell.
                if (tab.listener.isSelected(position)) {
                    holder.itemView.setBackgroundResource(AppContext.resources.itemBackgroundRes);
                    if (item.selected) {
                        holder.deleteIcon.setVisibility(View.VISIBLE);
                        holder.deleteIcon.setImageResource(AppContext.resources.deleteIconRes);
                        // A new listener is set on each bind, so the recycled holder never keeps
                        // one meant for an earlier item.
                        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The delete is forwarded only when the listener also implements
                                // TabDeleteListener; otherwise the tap does nothing.
                                if (tab.listener instanceof TabDeleteListener) {
                                    ((TabDeleteListener) tab.listener).onDelete(holder.getAdapterPosition());
                                }
                            }
                        });
                    }
                } else
                    holder.itemView.setBackground(null);

                Drawable icon = item.icon;
                if (icon != null)
                    holder.icon.setImageDrawable(icon);
                else {
                    // Without a drawable, item.iconRes is used as an image resource id.
                    holder.icon.setImageResource(item.iconRes);
                }
                // The last entry may use its own background
                if (position == tab.items.size() - 1) {
                    // A value of -1 means no special last-item background, and the cell falls back
                    // to item.selectedIcon like the others. With 5 items, only position 4 takes
                    // this branch.
                    if (-1 != AppContext.resources.lastItemBackgroundRes)
                        holder.icon.setBackgroundResource(AppContext.resources.lastItemBackgroundRes);
                    else
                        holder.icon.setBackground(item.selectedIcon);
                } else
                    holder.icon.setBackground(item.selectedIcon);
                // Descriptions are numbered from 1. For example, tag "bg" at position 0 gives
                // "bg:1".
                holder.icon.setContentDescription(tag + ":" + (position + 1));
                holder.icon.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // getAdapterPosition is read at click time, so it gives the holder's
                        // current position rather than the one captured at bind. The full rebind
                        // that follows redraws every cell's selection background from the
                        // listener.
                        tab.listener.onItemClick(holder.getAdapterPosition());
                        notifyDataSetChanged();
                    }
                });
                // When scaleTypes is set, it is indexed by the same position, so it needs at least
                // as many entries as tab.items.
                List<ImageView.ScaleType> types = tab.scaleTypes;
                if (types != null) {
                    holder.icon.setScaleType(types.get(position));
                }


                if (item.price > 0) {
                    // A ViewStub can be inflated only once, so overlayInflated guards the inflation and a
                    // recycled holder reuses its overlay.
                    if (!holder.overlayInflated)
                        holder.showUnlockOverlay();
                    // Shown explicitly because an earlier bind of a free item may have hidden this
                    // recycled overlay.
                    holder.unlockOverlay.setVisibility(View.VISIBLE);
                    holder.unlockIcon.setImageResource(item.unlockIconRes);
                    holder.priceText.setText("" + item.price);
                } else if (holder.overlayInflated) {
                    // Reached only when the overlay exists; a holder that never showed a price has
                    // no overlay to hide.
                    holder.unlockOverlay.setVisibility(View.INVISIBLE);
                }

                if (item.locked) {
                    holder.playIcon.setVisibility(View.VISIBLE);
                    // item.playIconRes is used as an image resource id.
                    holder.playIcon.setImageResource(item.playIconRes);
                } else
                    holder.playIcon.setVisibility(View.INVISIBLE);

                // A value of -1 means no tint; any other value is drawn as a solid color over the
                // cell.
                if (item.foregroundColor != -1) {
                    // Made visible again here because a previous bind of this recycled holder may
                    // have hidden it.
                    holder.foregroundView.setVisibility(View.VISIBLE);
                    holder.foregroundView.setBackgroundColor(item.foregroundColor);
                } else {
                    holder.foregroundView.setVisibility(View.INVISIBLE);
                }

            }

            @Override
            public int getItemViewType(int position) {
                // There is only one view type, so any holder can be recycled for any position.
                return 1;
            }


            @Override
            public int getItemCount() {
                return tab.items.size();
            }
        };

        recyclerView.setAdapter(adapter);
    }

    /**
     * Holds the views of one cell. unlockOverlay, unlockIcon and priceText stay null until
     * showUnlockOverlay has run, which overlayInflated records.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public boolean overlayInflated = false;
        public ViewStub unlockStub;
        public View unlockOverlay;
        public ImageView unlockIcon;
        public TextView priceText;
        public ImageView deleteIcon;
        public ImageView playIcon;
        public View foregroundView;

        public ItemHolder(View itemView, ImageView iconView) {
            super(itemView);
            this.icon = iconView;
            // Only the stub is looked up here; the overlay's own views do not exist until the stub
            // is inflated.
            unlockStub = itemView.findViewById(R.id.v_unlock_part);

            deleteIcon = itemView.findViewById(R.id.iv_delete);
            playIcon = itemView.findViewById(R.id.iv_play);
            foregroundView = itemView.findViewById(R.id.v_foreground_view);
        }


        // Inflates the price overlay on first use
        public void showUnlockOverlay() {
            unlockOverlay = unlockStub.inflate();
            // A translucent black (alpha 0x4c of 0xff) laid over the cell beneath the price.
            unlockOverlay.setBackgroundColor(0x4c000000);

            unlockIcon = unlockOverlay.findViewById(R.id.iv_unlock);
            ImageView diamondIcon = unlockOverlay.findViewById(R.id.iv_diamond);
            diamondIcon.setImageResource(AppContext.resources.diamondIconRes);
            priceText = unlockOverlay.findViewById(R.id.tv_price);
            overlayInflated = true;
        }
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Rebinds every cell from tab.items and the listener. Call it after changing either outside an
     * icon click.
     */
    public void refresh() {
        adapter.notifyDataSetChanged();
    }
}
