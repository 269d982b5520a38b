package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the support library's RecyclerView. A framework GridView does the layout, scrolling
 * and view reuse; the layout manager gives its column count. A bridge adapter creates and binds the
 * adapter's ViewHolders and pads each cell by the item decorations' offsets.
 */
public class RecyclerView extends GridView {
    public static final int NO_POSITION = -1;

    private final List<ItemDecoration> decorations = new ArrayList<ItemDecoration>();

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setHasFixedSize(boolean hasFixedSize) {
        // The GridView lays out by its own measure; a fixed size changes nothing there.
    }

    public void setLayoutManager(LayoutManager layout) {
        setNumColumns(layout.spanCount);
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        invalidateViews();
    }

    public void setAdapter(Adapter adapter) {
        swapAdapter(adapter, false);
    }

    /** The GridView drops the old adapter's views with it, whatever the flag says. */
    public void swapAdapter(Adapter adapter, boolean removeAndRecycleExistingViews) {
        super.setAdapter(adapter == null ? null : new Bridge(adapter));
    }

    private final class Bridge extends BaseAdapter {
        private final Adapter adapter;

        Bridge(Adapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public int getCount() {
            return adapter.getItemCount();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // onCreateViewHolder always gets viewType 0, because this Adapter has no
            // getItemViewType, unlike the library RecyclerView.
            ViewHolder holder = convertView == null
                    ? adapter.onCreateViewHolder(RecyclerView.this, 0) : (ViewHolder) convertView.getTag();
            holder.itemView.setTag(holder);
            holder.position = position;
            adapter.onBindViewHolder(holder, position);
            Rect offsets = new Rect();
            Rect padding = new Rect();
            for (ItemDecoration decoration : decorations) {
                decoration.getItemOffsets(offsets, holder.itemView, RecyclerView.this);
                padding.set(padding.left + offsets.left, padding.top + offsets.top,
                        padding.right + offsets.right, padding.bottom + offsets.bottom);
            }
            // The summed offsets replace any padding the item view had; the library RecyclerView
            // keeps the item's padding and lays the item out inset by the offsets.
            holder.itemView.setPadding(padding.left, padding.top, padding.right, padding.bottom);
            return holder.itemView;
        }
    }

    /**
     * Has no notifyDataSetChanged or other notify calls, unlike the library Adapter.
     */
    public abstract static class Adapter {
        public abstract int getItemCount();

        public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(ViewHolder holder, int position);
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = NO_POSITION;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }
    }

    public abstract static class LayoutManager {
        final int spanCount;

        LayoutManager(int spanCount) {
            this.spanCount = spanCount;
        }
    }

    /**
     * Decorations never draw here, since there is no onDraw or onDrawOver; only their offsets are
     * used.
     */
    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent) {
            outRect.set(0, 0, 0, 0);
        }
    }
}
