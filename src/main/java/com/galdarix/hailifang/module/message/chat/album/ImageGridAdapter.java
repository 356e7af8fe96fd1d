/*
 * Binds image entries to grid cells, loads their bitmaps through ImageCache, and toggles their
 * selection on tap. Selection lives in each ImageBean's isSelected flag and is mirrored in
 * selectTotal and the public path map; every change is reported to the TextCallback so the host
 * can refresh its count. Picks are capped at nine, counting ImageGridUtils.drr as well. A blocked
 * pick is reported by sending message 0 to the host's Handler rather than shown here.
 */
package com.galdarix.hailifang.module.message.chat.album;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.hailifang.R;
import com.galdarix.hailifang.utils.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageGridAdapter extends BaseAdapter {
	private Context context;
	private List<ImageBean> dataList;
	private ImageCache cache;
	private TextCallback textcallback = null;
	final String TAG = getClass().getSimpleName();
    //选择的图片的地址
	public Map<String, String> map = new HashMap<String, String>();
	/**
	 * Counts only selections made through this adapter; beans already flagged selected when the
	 * list arrives are not counted.
	 */
	private int selectTotal = 0;
	private Handler mHandler;

	public ImageGridAdapter(Context context, List<ImageBean> dataList, Handler mHandler) {
		this.context = context;
		this.dataList = dataList;
		cache = new ImageCache();
		cache.initContext(context);
		this.mHandler = mHandler;
	}

	public List<ImageBean> getData() {
		return dataList;
	}

    //接口文本回调
	public void setTextCallback(TextCallback listener) {
		textcallback = listener;
	}

    //获取图片数据
	public List<ImageBean> getDatas() {
		return dataList;
	}

    @Override
	public int getCount() {
		// A null list is treated as empty.
		return (null == dataList ? 0 : dataList.size());
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

    /**
     * @param convertView 复用视图
     */
    @Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Holder item;
		OnClickListener listener ;
		if (convertView == null) {
			item = new Holder();
			convertView = View.inflate(context, R.layout.c_pic_item_image_grid, null);
			item.iv = (ImageView) convertView.findViewById(R.id.image);
			item.selected = (ImageView) convertView.findViewById(R.id.isselected);
			item.text = (TextView) convertView.findViewById(R.id.item_image_grid_text);
			listener = new OnClickListener();
			convertView.setTag(item);
			// The listener is stored with the text view's id as the tag key, so a recycled row
			// brings back both its holder and its listener. The listener is then re-pointed at the
			// new position below.
			convertView.setTag(item.text.getId(),listener);
		} else {
			item = (Holder) convertView.getTag();
			listener = (OnClickListener) convertView.getTag(item.text.getId());
		}
		ImageBean imageBean = dataList.get(position);
		// The tag records which image this view should show; the load callback compares against
		// it.
		item.iv.setTag(imageBean.imagePath);
        // 判断文件是否存在缓存中，不存在，则通过线程加载。最终执行callback接口
		cache.displayBmp(item.iv, imageBean.thumbnailPath,
                imageBean.imagePath, callback);
		// 判断该图片是否被选中
		if (imageBean.isSelected) {
			item.selected.setImageResource(R.drawable.c_pic_select);
		} else {
			// Resource 0 clears the tick, which a recycled cell may still be showing.
			item.selected.setImageResource(0);
		}
		listener.setPosition(position);
		listener.setHolder(item);
		listener.setImageBean(imageBean);
		item.iv.setOnClickListener(listener);
		return convertView;
	}

	private class Holder {
		private ImageView iv;
		private ImageView selected;
		private TextView text;
	}

	public interface TextCallback {
		public void onListen(int count);
	}

    //图片选择事件事件监听类
	private class OnClickListener implements View.OnClickListener{

		private ImageBean imageBean;
		private Holder holder;
		private int position;

		public void setImageBean(ImageBean imageBean) {
			this.imageBean =imageBean;
		}
		public void setHolder(Holder item) {
			this.holder = item;
		}
		public void setPosition(int position) {
			this.position = position;
		}
		@Override
		public void onClick(View v) {
            String imagePath;
            imagePath = dataList.get(position).imagePath;
            //已选择的图片数小于9
            if (ImageGridUtils.drr.size() + selectTotal < 9) {
                imageBean.isSelected = !imageBean.isSelected;
                if (imageBean.isSelected) {
                    holder.selected.setImageResource(R.drawable.c_pic_select);
					selectTotal++;
					if (textcallback != null)
						textcallback.onListen(selectTotal);
                    map.put(imagePath, imagePath);
                }else if (imageBean.isSelected == false) {
                    holder.selected.setImageResource(0);
                    holder.text.setBackgroundColor(0x00000000);
					selectTotal--;
					if (textcallback != null)
						textcallback.onListen(selectTotal);
                    map.remove(imagePath);
                }
            }else if (ImageGridUtils.drr.size() + selectTotal >= 9) {
                if (imageBean.isSelected) {
                    imageBean.isSelected = !imageBean.isSelected;
                    holder.selected.setImageResource(0);
					selectTotal--;
					if (textcallback != null)
						textcallback.onListen(selectTotal);
                    map.remove(imagePath);
                }else {
                    // 选择数量已经超过9,弹出提示信息
                    Message message = Message.obtain(mHandler, 0);
                    message.sendToTarget();
                }
            }
        }
	}

    //加载图片完成回调
	private ImageCache.ImageCallback callback = new ImageCache.ImageCallback() {
        /**
         *
         * @param imageView 适配器的图片控件
         * @param bitmap 待加载的图片
         * @param params 参数:大小就1.imagePath
         */
		@Override
		public void imageLoad(ImageView imageView, Bitmap bitmap,Object... params) {
			// params[0] is the image path; the bitmap is set only if it still equals the view's
			// tag, so a slow load for a recycled cell is dropped.
			if (imageView != null && bitmap != null) {
				String url = (String) params[0];
                //url 与控件tag 一致 ,避免图片错位
				if (!StringUtils.isEmpty(url) &&
                        url.equals(imageView.getTag())) {
					imageView.setImageBitmap(bitmap);
				}
			}
		}
	};

}
