/*
 * Feeds a grid of image tiles from a list of ImageBean and adds a trailing upload tile until nine
 * images are present. getCount and isShowAddItem agree that this tile sits at position size.
 * getView loads either the upload icon or the image URL with Glide into a square of the configured
 * width. A tap on a tile's delete icon is forwarded by position to the registered
 * OnItemClickListener, and bindList swaps in a new list and refreshes the grid.
 */
package com.dorromex.bnzbsy.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorromex.bnzbsy.R;
import com.dorromex.bnzbsy.bean.ImageBean;

import java.util.List;

public class AlbumAdapter extends BaseAdapter {

    List<ImageBean> images;
    private Activity mContext;
    private int editor = Display;//0隐藏   1显示删除
    /**
     * Any editor value other than Hide shows the delete icon on image tiles; the add tile hides it
     * either way.
     */
    private static final int Display = 1, Hide = 0;
    /**
     * Side length in pixels for each square tile; it stays 0 until setWidth is called, which gives
     * zero-sized tiles.
     */
    private int width;

    public AlbumAdapter(Activity context, List<ImageBean> images) {
        mContext = context;
        this.images = images;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getEditor() {
        return editor;
    }

    public void setEditor(int editor) {

        this.editor = editor;
    }

    /**
     * Keeps the given list reference rather than a copy, then asks the grid to redraw.
     */
    public void bindList(List<ImageBean> data) {
        images = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With no list, only the add tile is shown.
        if (images == null) {
            return 1;
        }
        // Nine images fill the grid, so the add tile is dropped: 3 images give 4 positions, while
        // 9 images give 9.
        if (images.size() == 9) {
            return 9;
        }
        return images.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        if (images != null && images.size() == 9) {
            return images.get(position);
        } else {
            // The add tile comes after the images, so a position below size is an image.
            if (images != null && position >= 0 && position < images.size()) {
                return images.get(position);
            }
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = View.inflate(mContext, R.layout.item_album, null);
        ImageView image = (ImageView) view.findViewById(R.id.item_grid_image);
        RelativeLayout ll_layout = (RelativeLayout) view.findViewById(R.id.ll_layout);
        ImageView iv_1 = (ImageView) view.findViewById(R.id.iv_1);
        TextView tv = (TextView) view.findViewById(R.id.tv);
        // The same width-by-width params go on both the container and the image, so each tile is
        // square.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width);
        ll_layout.setLayoutParams(params);
        image.setLayoutParams(params);
        //判断是否为展示添加列表按钮项
        if (isShowAddItem(position)) {
            Glide.with(mContext).load(R.mipmap.common_pic_icon_upload).into(image);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            iv_1.setVisibility(View.GONE);
        } else {
            Glide.with(mContext).load(images.get(position).getImg_url()).into(image);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (editor == Hide) {
                iv_1.setVisibility(View.GONE);
            } else {
                iv_1.setVisibility(View.VISIBLE);
            }
        }
        // The listener is attached on every tile, including the add tile, where the icon is
        // hidden.
        iv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialogShow(position);
            }
        });
        return view;
    }

    /**
     * 判断当前item是否展示添加列表按钮项
     *
     * @param position item位置
     * @return 是否为添加列表按钮项 true:展示，false:不展示
     */
    private boolean isShowAddItem(int position) {
        // With nine images, position never reaches 9 because getCount stops at 9, so no add tile
        // appears.
        int size = images == null ? 0 : images.size();
        return position == size;
    }

    /**
     * 删除弹出框
     */
    public void deleteDialogShow(final int position) {
        // Only forwards the position to the listener; with no listener set, a tap does nothing.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(position);
        }

    }
    private OnItemClickListener mOnItemClickListener = null;

    public interface OnItemClickListener {
        public void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public static void OnItemClickListener() {
    }
}
