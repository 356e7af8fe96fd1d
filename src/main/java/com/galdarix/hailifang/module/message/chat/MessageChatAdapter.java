/*
 * Turns a list of chat messages into ListView rows: incoming messages use the left layout and
 * outgoing ones the right layout, and each row shows the text, image, audio or file panel that
 * matches the message format. getView inflates or recycles a row, then runs the send-spinner,
 * main-content, timestamp and send-failure steps in that order against one ViewHolder. The holder
 * is also stored on the bean, so later code can reach the row's views. Per-row OnClick listeners
 * open images and files, play audio, start downloads and resend failed messages. Work outside the
 * adapter is passed on through IChatAdapterListener and IUploadFileProg.
 */
package com.galdarix.hailifang.module.message.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belritia.arrow.core.message.MessageFormat;
import com.galdarix.hailifang.AppConfig;
import com.galdarix.hailifang.FilePathConfig;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.http.HttpConfig;
import com.galdarix.hailifang.module.message.chat.bean.AtChatBean;
import com.galdarix.hailifang.module.message.chat.bean.AudioChatBean;
import com.galdarix.hailifang.module.message.chat.bean.BaseChatBean;
import com.galdarix.hailifang.module.message.chat.bean.FileChatBean;
import com.galdarix.hailifang.module.message.chat.bean.ImageChatBean;
import com.galdarix.hailifang.module.message.chat.bean.TextChatBean;
import com.galdarix.hailifang.utils.DateUtils;
import com.galdarix.hailifang.utils.DisplayUtils;
import com.galdarix.hailifang.utils.DynamicPicViewPagerDialogUtils;
import com.galdarix.hailifang.utils.StringUtils;
import com.galdarix.hailifang.utils.media.audio.AudioPlayer;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapCommonUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Keeps its own copy of the messages in list, and every rendering step and click handler indexes
 * into it by row position. The constructor that takes an IUploadFileProg is the one that runs
 * init.
 */
public class MessageChatAdapter extends BaseAdapter {
    private List<BaseChatBean> list;
    private LayoutInflater inflater;
    private Context CTX;
    private String userName;
    /**
     * Boxed flag that setPersonDisplay unboxes to decide whether incoming rows show the sender
     * name, so setIsSingle must be called before the first incoming row is drawn.
     */
    private Boolean isSingle;
    private IChatAdapterListener chatAdapterListener;
    private IUploadFileProg IUploadFileProg;
    private BitmapUtils bitmapUtils;
    /**
     * Decoding settings shared by every chat image: RGB_565 and a size cap equal to the screen
     * size, set once in initDisplayConfig.
     */
    private BitmapDisplayConfig bigPicDisplayConfig;
    /**
     * Shared by every image load; it resizes the ImageView to match the picture's aspect ratio
     * before setting the bitmap.
     */
    BitmapLoadCallBack<ImageView> bitmapCallback = new BitmapLoadCallBack<ImageView>() {

        @Override
        public void onLoadStarted(ImageView container, String uri, BitmapDisplayConfig config) {
            super.onLoadStarted(container, uri, config);
        }

        @Override
        public void onLoadCompleted(ImageView view, String uri, Bitmap bitmap, BitmapDisplayConfig config,
                BitmapLoadFrom from) {
            // Width is fixed at 200 and the height follows the aspect ratio through an integer
            // percentage; for a 400x300 bitmap tmp is 40000/300 = 133 and height is 20000/133 =
            // 150, giving a 200x150 view.
            int width = 200;

            int tmp = (bitmap.getWidth() * 100) / bitmap.getHeight();

            int height = (100 * width) / tmp;

            // The existing layout params are changed in place, and setBitmap then shows the
            // picture in the resized view.
            ViewGroup.LayoutParams param = view.getLayoutParams();
            param.height = height;
            param.width = width;
            setBitmap(view, bitmap);
        }

        @Override
        public void onLoadFailed(ImageView container, String uri, Drawable error) {

        }
    };

    public MessageChatAdapter(Context CTX) {

    }

    /**
     * Only this constructor calls init, which sets up the list, inflater, context, upload callback
     * and bitmap loader.
     */
    public MessageChatAdapter(Context CTX, IUploadFileProg iUploadFileProgress) {
        init(CTX, iUploadFileProgress);
    }

    /**
     * Order matters: CTX must be stored before the inflater, AppConfig lookup, BitmapUtils and
     * display config read it.
     */
    private void init(Context CTX, IUploadFileProg iUploadFileProgress) {
        this.CTX = CTX;
        list = new ArrayList<BaseChatBean>();
        this.IUploadFileProg = iUploadFileProgress;
        inflater = LayoutInflater.from(this.CTX);
        userName = new AppConfig().getUserName(this.CTX);
        bitmapUtils = new BitmapUtils(this.CTX);
        initDisplayConfig();
    }

    private void initDisplayConfig() {
        // The null check keeps an existing config, so calling this again does not replace the
        // shared settings.
        if (bigPicDisplayConfig == null) {
            bigPicDisplayConfig = new BitmapDisplayConfig();
            bigPicDisplayConfig.setBitmapConfig(Bitmap.Config.RGB_565);
            bigPicDisplayConfig.setBitmapMaxSize(BitmapCommonUtils.getScreenSize(CTX));
        }
    }

    public void setChatAdapterListener(IChatAdapterListener chatAdapterListener) {
        this.chatAdapterListener = chatAdapterListener;
    }

    public List<BaseChatBean> getList() {
        return list;
    }

    /**
     * A null list is ignored and the current rows stay. Otherwise the contents are copied into the
     * adapter's own list and a redraw is requested, so later changes to newList do not reach the
     * adapter.
     */
    public void setList(List<BaseChatBean> newList) {
        if (newList != null) {
            list.clear();
            list.addAll(newList);
            notifyDataSetChanged();
        }
    }

    /**
     * Type 0 is an incoming message (left layout) and type 1 an outgoing one (right layout). This
     * must agree with getViewTypeCount so ListView only hands back a recycled row of the same
     * side.
     */
    @Override
    public int getItemViewType(int position) {
        boolean isLeft = list.get(position).isComing();
        return isLeft ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    /**
     * The row position serves as the id, so ids change when messages are inserted or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        OnClick listener = null;

        // New rows get their views looked up once and stored in a ViewHolder. Only the fields for
        // that side's layout are filled, and the other side's fields stay null in that holder.
        if (convertView == null) {
            holder = new ViewHolder();

            if (getItemViewType(position) == 0) {
                convertView = inflater.inflate(R.layout.message_chatting_left_item, parent, false);
                holder.left_layout = (LinearLayout) convertView.findViewById(R.id.left_layout);
                holder.left_header = (ImageView) convertView.findViewById(R.id.left_header);
                holder.left_name = (TextView) convertView.findViewById(R.id.left_name);

                holder.receive_emoji_layout = (RelativeLayout) convertView
                        .findViewById(R.id.receive_emoji_layout);
                holder.receive_emoji_text = (EmojiconTextView) convertView
                        .findViewById(R.id.receive_emoji_text);
                // Emoji are drawn at 1.5 times the text size, so a 28px text gives 42px emoji.
                holder.receive_emoji_text
                        .setEmojiconSize((int) ((holder.receive_emoji_text.getTextSize() * 15.0F) / 10.0F));

                holder.receiveImgLayout = (LinearLayout) convertView
                        .findViewById(R.id.receiveImgLayout);
                holder.receiveImage = (ImageView) convertView.findViewById(R.id.receiveImage);
                holder.receiveAudioLayout = (RelativeLayout) convertView
                        .findViewById(R.id.receiveAudioLayout);
                holder.receiveAudioImgLayout = (LinearLayout) convertView
                        .findViewById(R.id.receiveAudioImgLayout);

                holder.receiveAudioImg = (ImageView) convertView.findViewById(R.id.receiveAudioImg);
                holder.receiveAudio_red_point = (ImageView) convertView
                        .findViewById(R.id.receiveAudio_red_point);
                holder.receiveAudioLength = (TextView) convertView
                        .findViewById(R.id.receiveAudioLength);

                holder.receiveFileLayout = (LinearLayout) convertView
                        .findViewById(R.id.receiveFileLayout);
                holder.receiveFileImg = (ImageView) convertView.findViewById(R.id.receiveFileImg);
                holder.receiveFileName = (TextView) convertView.findViewById(R.id.receiveFileName);
                holder.receiveFileSize = (TextView) convertView.findViewById(R.id.receiveFileSize);
                holder.receiveFileText = (TextView) convertView.findViewById(R.id.receiveFileText);
                holder.receiveProgLayout = (LinearLayout) convertView
                        .findViewById(R.id.receiveProgLayout);
                holder.receive_file_prog = (ProgressBar) convertView
                        .findViewById(R.id.receive_file_prog);
                holder.time = (TextView) convertView.findViewById(R.id.time);
                // A single listener instance serves all clickable views of the row, and onClick
                // tells them apart by view id.
                listener = new OnClick();
                holder.left_header.setOnClickListener(listener);
                holder.receiveAudioImgLayout.setOnClickListener(listener);
                holder.receiveImage.setOnClickListener(listener);
                holder.receiveFileImg.setOnClickListener(listener);
                holder.receiveFileLayout.setOnClickListener(listener);
            } else {
                convertView = inflater.inflate(R.layout.message_chatting_right_item, parent, false);
                holder.right_layout = (RelativeLayout) convertView.findViewById(R.id.right_layout);
                holder.right_header = (ImageView) convertView.findViewById(R.id.right_header);

                holder.right_name = (TextView) convertView.findViewById(R.id.right_name);
                holder.send_emoji_layout = (LinearLayout) convertView
                        .findViewById(R.id.send_emoji_layout);
                holder.send_emoji_text = (EmojiconTextView) convertView
                        .findViewById(R.id.send_emoji_text);
                holder.send_emoji_text.setEmojiconSize((int) ((holder.send_emoji_text.getTextSize() * 15.0F) / 10.0F));

                holder.sendFileLayout = (LinearLayout) convertView.findViewById(R.id.sendFileLayout);
                holder.sendFileImg = (ImageView) convertView.findViewById(R.id.sendFileImg);
                holder.sendFileName = (TextView) convertView.findViewById(R.id.sendFileName);
                holder.sendFileSize = (TextView) convertView.findViewById(R.id.sendFileSize);
                holder.sendFileText = (TextView) convertView.findViewById(R.id.sendFileText);

                holder.sendAudioLayout = (LinearLayout) convertView.findViewById(R.id.sendAudioLayout);
                holder.sendAudioImgLayout = (RelativeLayout) convertView
                        .findViewById(R.id.sendAudioImgLayout);
                holder.sendAudioImg = (ImageView) convertView.findViewById(R.id.sendAudioImg);
                holder.sendAudioLength = (TextView) convertView.findViewById(R.id.sendAudioLength);

                holder.sendProgLayout = (LinearLayout) convertView.findViewById(R.id.sendProgLayout);
                holder.send_file_prog = (ProgressBar) convertView.findViewById(R.id.send_file_prog);

                holder.sendImageLayout = (RelativeLayout) convertView
                        .findViewById(R.id.sendImageLayout);
                holder.sendImage = (ImageView) convertView.findViewById(R.id.sendImage);
                holder.time = (TextView) convertView.findViewById(R.id.time);
                holder.sendFailRela = (RelativeLayout) convertView.findViewById(R.id.sendFailRela);

                holder.sendProgressRela = (RelativeLayout) convertView
                        .findViewById(R.id.sendProgressRela);
                holder.sendProgressBar = (ProgressBar) convertView.findViewById(R.id.sendProgressBar);

                listener = new OnClick();
                holder.right_header.setOnClickListener(listener);
                holder.sendAudioImgLayout.setOnClickListener(listener);
                holder.sendImage.setOnClickListener(listener);
                holder.sendFileLayout.setOnClickListener(listener);
                holder.sendFileImg.setOnClickListener(listener);
                holder.sendFailRela.setOnClickListener(listener);
            }

            convertView.setTag(holder);
            // The listener is stored under a second tag key, the time view's id, which is a
            // resource id as setTag(int, Object) requires. This lets a recycled row get back both
            // its holder and its listener.
            convertView.setTag(holder.time.getId(), listener);
        } else {
            holder = (ViewHolder) convertView.getTag();
            listener = (OnClick) convertView.getTag(holder.time.getId());
        }

        // Recycled listeners still point at the old row, so the current position and holder must
        // be set on every bind, before any click can arrive.
        listener.setPosition(holder, position);
        BaseChatBean bean = list.get(position);
        // The bean keeps a reference to the holder now showing it. setSendProgressDisplay reads it
        // back on the next line, so this assignment must come first.
        bean.setHolder(holder);
        setSendProgressDisplay(bean);
        setMainDisplay(holder, bean);
        setTimeDisplay(holder, bean, position);
        setSendFailDisplay(holder, bean);
        return convertView;
    }

    /**
     * Only outgoing rows are touched. While sending, the failure marker is hidden. After sending,
     * status 0 shows it and status 1 hides it, and any other status leaves whatever visibility the
     * recycled row had.
     */
    private void setSendFailDisplay(ViewHolder holder, BaseChatBean baseChatBean) {
        if (baseChatBean != null) {
            int status = baseChatBean.getSendMessageStatus();
            boolean isSending = baseChatBean.isSending();
            boolean isComing = baseChatBean.isComing();
            if (!isComing) {
                if (!isSending) {
                    if (status == 0) {
                        holder.sendFailRela.setVisibility(View.VISIBLE);
                    } else if (status == 1) {
                        holder.sendFailRela.setVisibility(View.INVISIBLE);
                    }
                } else {
                    holder.sendFailRela.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * A bean with no message format skips content, avatar and name setup, so a recycled row keeps
     * the previous message's content. Each branch casts the bean to the subclass that matches its
     * format, and VEDIO and FILE share the file panel.
     */
    private void setMainDisplay(ViewHolder holder, BaseChatBean entity) {
        MessageFormat format = entity.getMessageFormat();
        if (format != null) {
            boolean isComing = entity.isComing();
            if (isComing) {
                // The four content panels of the incoming layout. setMain shows the one whose id
                // equals showId and hides the rest.
                ArrayList<ViewGroup> group = new ArrayList<ViewGroup>();
                group.add(holder.receive_emoji_layout);
                group.add(holder.receiveAudioLayout);
                group.add(holder.receiveImgLayout);
                group.add(holder.receiveFileLayout);
                // Stays 0 for formats with no case, and setMain then hides all four panels.
                int showId = 0;
                switch (format) {
                case TEXT:
                    showId = holder.receive_emoji_layout.getId();
                    setTextDisplay(holder, (TextChatBean) entity);
                    break;
                case IMAGE:
                    showId = holder.receiveImgLayout.getId();
                    setContentImageDisplay(holder, (ImageChatBean) entity);
                    break;
                case AUDIO:
                    showId = holder.receiveAudioLayout.getId();
                    setAudioDisplay(holder, (AudioChatBean) entity);
                    break;
                case VEDIO:
                case FILE:
                    showId = holder.receiveFileLayout.getId();
                    setFileDisplay(holder, (FileChatBean) entity);
                    break;
                // AT messages reuse the text panel and emoji text view.
                case AT:
                    showId = holder.receive_emoji_layout.getId();
                    setAtDisplay(holder, (AtChatBean) entity);
                    break;
                default:
                    break;
                }
                setMain(group, showId);
            } else {

                ArrayList<ViewGroup> group = new ArrayList<ViewGroup>();
                group.add(holder.send_emoji_layout);
                group.add(holder.sendAudioLayout);
                group.add(holder.sendImageLayout);
                group.add(holder.sendFileLayout);

                int showId = 0;
                switch (format) {
                case TEXT:
                    showId = holder.send_emoji_layout.getId();
                    setTextDisplay(holder, (TextChatBean) entity);
                    break;
                case IMAGE:
                    showId = holder.sendImageLayout.getId();
                    setContentImageDisplay(holder, (ImageChatBean) entity);
                    break;
                case AUDIO:
                    showId = holder.sendAudioLayout.getId();
                    setAudioDisplay(holder, (AudioChatBean) entity);
                    break;
                case VEDIO:
                case FILE:
                    showId = holder.sendFileLayout.getId();
                    setFileDisplay(holder, (FileChatBean) entity);
                    break;
                case AT:
                    showId = holder.send_emoji_layout.getId();
                    setAtDisplay(holder, (AtChatBean) entity);
                    break;
                default:
                    break;
                }
                setMain(group, showId);
            }

            setPersonDisplay(holder, entity);
        }

    }

    /**
     * Only the child whose id equals visibileViewId becomes VISIBLE, and every other child becomes
     * GONE. An id of zero or below matches nothing, so all are hidden; a null or empty list
     * changes nothing.
     */
    private void setMain(List<ViewGroup> viewGroup, int visibileViewId) {
        if (viewGroup == null || (viewGroup.size() == 0)) {
            return;
        }
        int len = viewGroup.size();
        for (int i = 0; i < len; i++) {
            if (visibileViewId > 0 && visibileViewId == viewGroup.get(i).getId()) {
                viewGroup.get(i).setVisibility(View.VISIBLE);
            } else {
                viewGroup.get(i).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Incoming rows get the sender's avatar and, unless the chat is single, the sender name.
     * Outgoing rows get the user's own avatar and never show a name. Icon paths are expanded to
     * full URLs through HttpConfig.
     */
    private void setPersonDisplay(ViewHolder holder, BaseChatBean entity) {
        if (entity != null) {
            boolean isComing = entity.isComing();
            if (isComing) {
                setHeaderIconDisplay(holder.left_header,
                        HttpConfig.getFullUrlPath(entity.getTargetIcon()));
                holder.left_layout.setVisibility(View.VISIBLE);

                // Setting text here does not make left_name visible again, so a recycled row that
                // once hid it in single mode stays hidden.
                if (!isSingle) {
                    holder.left_name.setText(entity.getTargetName());
                } else {
                    holder.left_name.setVisibility(View.GONE);
                }
            } else {
                setHeaderIconDisplay(holder.right_header,
                        HttpConfig.getFullUrlPath(entity.getUserIcon()));
                holder.right_name.setVisibility(View.GONE);
                holder.right_layout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setTextDisplay(ViewHolder holder, TextChatBean textChatBean) {
        if (textChatBean != null) {
            textChatBean.setHolder(holder);
            if (textChatBean.isComing()) {
                holder.receive_emoji_text.setText(textChatBean.getContent());
            } else {
                holder.send_emoji_text.setText(textChatBean.getContent());
            }
        }
    }

    private void setAtDisplay(ViewHolder holder, AtChatBean atChatBean) {
        if (atChatBean != null) {
            atChatBean.setHolder(holder);
            if (atChatBean.isComing()) {
                holder.receive_emoji_text.setText(atChatBean.getContent());
            } else {
                holder.send_emoji_text.setText(atChatBean.getContent());
            }
        }
    }

    /**
     * Hardware and software layers are turned off for the image view before loading. The load goes
     * through bitmapCallback, which resizes the view when the bitmap arrives.
     */
    private void setContentImageDisplay(ViewHolder holder, ImageChatBean entity) {
        if (entity != null) {
            ImageView image;
            if (entity.isComing()) {
                image = holder.receiveImage;
            } else {
                image = holder.sendImage;
            }
            image.setLayerType(View.LAYER_TYPE_NONE, null);
            bitmapUtils.display(image, entity.getImageUrl(), bigPicDisplayConfig, bitmapCallback);
        }
    }

    /**
     * Loads the avatar from imgUrl and uses the default header drawable as the placeholder or
     * fallback inside DisplayUtils.
     */
    private void setHeaderIconDisplay(ImageView imageView, String imgUrl) {
        DisplayUtils.setImageViewContent(CTX, imageView, imgUrl, R.drawable.common_default_header);
    }

    private void setFileDisplay(ViewHolder holder, FileChatBean entity) {
        if (entity != null) {
            boolean isComing = entity.isComing();
            if (isComing) {
                setReceiveFileText(holder, entity);
            } else {
                setSendFileText(holder, entity);
            }
        }
    }

    /**
     * Shows name, size and a downloaded or not-downloaded label taken from the bean's isDownLoaded
     * flag.
     */
    private void setReceiveFileText(ViewHolder holder, FileChatBean entity) {
        if (entity != null) {
            holder.receiveFileName.setText(entity.getFileName());
            holder.receiveFileSize.setText(entity.getFileLength());
            if (entity.isDownLoaded()) {
                holder.receiveFileText.setText("已下载");
            } else {
                holder.receiveFileText.setText("未下载");
            }
            holder.receiveFileImg.setBackgroundResource(R.drawable.message_chatting_item_file_icon);
        }
    }

    /**
     * For outgoing files, the local path decides what is shown. If the file exists and the readed
     * flag is set, the flag is cleared and the upload callback is asked to refresh progress; it
     * does not set size or status text here. If the file exists and the flag is clear, the size is
     * shown with a sent label for status 1 or a failed label otherwise. A missing file or empty
     * path shows a file-not-found text and clears the flag.
     */
    private void setSendFileText(ViewHolder holder, FileChatBean entity) {
        if (entity != null) {
            if (!StringUtils.isEmpty(entity.getFileAbsolutePath())) {
                File file = new File(entity.getFileAbsolutePath());
                if (file.exists()) {
                    if (entity.isReaded()) {
                        // Clearing the flag before the callback means the next bind of this row
                        // takes the size-and-status branch, unless the flag is set again.
                        entity.setReaded(false);
                        IUploadFileProg.upLoadFileRefreshProgress(entity);
                    } else {
                        holder.sendFileSize.setText(entity.getFileLength());
                        if (entity.getSendMessageStatus() == 1) {
                            holder.sendFileText.setText("已发送");
                        } else {
                            holder.sendFileText.setText("失败");
                        }
                    }

                } else {
                    holder.sendFileSize.setText("文件不存在");
                    entity.setReaded(false);
                }

                // The shown name is the last path segment, taken from the local file path and not
                // from the bean's file name.
                holder.sendFileName.setText(file.getName());
                holder.sendFileImg
                        .setBackgroundResource(R.drawable.message_chatting_item_file_icon);
            } else {
                holder.sendFileImg
                        .setBackgroundResource(R.drawable.message_chatting_item_file_icon);
                holder.sendFileSize.setText("文件不存在");
                entity.setReaded(false);
            }
        }
    }

    private void setAudioDisplay(ViewHolder holder, AudioChatBean entity) {
        if (entity != null) {
            boolean isComing = entity.isComing();
            if (isComing) {
                holder.receiveAudioImg
                        .setBackgroundResource(R.drawable.message_chatting_item_audio_left);
                // The length is shown followed by a double-quote mark, so a length of 5 shows as
                // 5".
                holder.receiveAudioLength.setText(entity.getAudioLenth() + "\"");
                // The red dot marks incoming audio that has not been played or downloaded yet. The
                // audio click handler hides it and sets the flag.
                if (entity.isDownLoaded()) {
                    holder.receiveAudio_red_point.setVisibility(View.INVISIBLE);
                } else {
                    holder.receiveAudio_red_point.setVisibility(View.VISIBLE);
                }
            } else {
                holder.sendAudioImg.setBackgroundResource(R.drawable.message_chatting_item_audio_right);
                holder.sendAudioLength.setText(entity.getAudioLenth() + "\"");
            }
        }
    }

    /**
     * Scratch field that setTimeDisplay overwrites on every call; it carries no state between
     * rows.
     */
    private Date previousDate = null;

    /**
     * A row shows its timestamp only when it is the first row or when more than 300000 ms (five
     * minutes) have passed since the previous message. For example, 10:04:00 after 10:00:00 is
     * 240000 ms apart, so the time is hidden.
     */
    private void setTimeDisplay(ViewHolder holder, BaseChatBean entity, int position) {

        if (position > 0) {
            previousDate = list.get(position - 1).getSendTime();
        } else {
            previousDate = null;
        }

        // Any exception, such as a null send time, is swallowed, and the time view keeps the
        // visibility and text of the recycled row.
        try {

            if (previousDate != null
                    && ((entity.getSendTime().getTime() - previousDate.getTime()) <= 300000)) {
                holder.time.setVisibility(View.GONE);
            } else {
                holder.time.setVisibility(View.VISIBLE);
                holder.time.setText(DateUtils.getDate(entity.getSendTime()));
            }

        } catch (Exception e) {
        }
    }

    /**
     * Uses the holder stored on the bean, not one passed in, so getView must attach the holder
     * first. Outgoing messages that are still sending show the spinner unless they are FILE or
     * VEDIO; when not sending, the spinner is hidden. Incoming rows are left as they are.
     */
    private void setSendProgressDisplay(BaseChatBean bean) {
        if (bean != null) {
            ViewHolder holder = bean.getHolder();
            if (holder != null) {
                if (!bean.isComing()) {
                    if (bean.isSending()) {
                        MessageFormat format = bean.getMessageFormat();
                        if (format == MessageFormat.FILE || format == MessageFormat.VEDIO) {
                            holder.sendProgressRela.setVisibility(View.INVISIBLE);
                        } else {
                            holder.sendProgressRela.setVisibility(View.VISIBLE);
                        }
                    } else {
                        holder.sendProgressRela.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    /**
     * One instance per row view, reused across recycles. Its position and holder are replaced by
     * setPosition on every getView, so clicks always refer to the message bound at that moment.
     */
    private class OnClick implements View.OnClickListener {
        private int position;
        private ViewHolder holder;

        public void setPosition(ViewHolder holder, int position) {
            this.position = position;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            List<String> picList = null;
            BaseChatBean entity = null;
            String filePath = null;
            File f = null;
            switch (v.getId()) {
            case R.id.left_header:
            case R.id.right_header:
                entity = list.get(position);
                entity.isComing();
                break;

            // The image opens in the pager dialog only when its path is an http URL or an existing
            // local file. Other non-empty paths do nothing.
            case R.id.receiveImage:
            case R.id.sendImage:
                entity = list.get(position);
                // The cast assumes the row at this position is an ImageChatBean, which holds
                // because only image rows show these views.
                ImageChatBean imageBean = (ImageChatBean) entity;
                filePath = imageBean.getImageUrl();
                if (!StringUtils.isEmpty(filePath)) {
                    f = new File(filePath);
                    if (filePath.startsWith("http") || f.exists()) {
                        picList = new ArrayList<String>();
                        picList.add(filePath);
                        DynamicPicViewPagerDialogUtils.createDialog(CTX, picList, 0, 0);
                    }
                }
                break;

            // Incoming audio is marked as downloaded and its red dot hidden before playback. The
            // listener is told so it can store the new state under the chat info id and position.
            // Outgoing audio only plays.
            case R.id.receiveAudioImgLayout:
            case R.id.sendAudioImgLayout:
                entity = list.get(position);
                if (entity != null) {
                	AudioChatBean audioChatBean = (AudioChatBean) entity;
                    if (MessageFormat.AUDIO == entity.getMessageFormat()) {
                        if (entity.isComing()) {
							holder.receiveAudio_red_point
									.setVisibility(View.INVISIBLE);
							audioChatBean.setDownLoaded(true);
							if (chatAdapterListener != null) {
								chatAdapterListener
										.upDateAudioChatState(
												audioChatBean.getChatInfoId(),
												position, true);
							}
						}
                        AudioPlayer.getInstance().startPlay(audioChatBean.getAudioName());
                    }
                }
                break;

            case R.id.receiveFileLayout:
            case R.id.receiveFileImg:
                // The download target is built from the bean's file name under the receive
                // directory.
                FileChatBean bean = (FileChatBean) list.get(position);
                if (bean != null
                        && (bean.getMessageFormat() == MessageFormat.FILE || bean
                                .getMessageFormat() == MessageFormat.VEDIO)) {
                    String fileName = bean.getFileName();
                    if (fileName != null) {
                        // Only the last path segment of the name is kept, so directory parts in
                        // the name cannot place the file outside the receive directory.
                        fileName = new File(fileName).getName();
                    }
                    // A name of "." or ".." would resolve to the directory itself or its parent,
                    // so the click is dropped. A null name passes through and becomes the text
                    // "null" in the path.
                    if (".".equals(fileName) || "..".equals(fileName)) {
                        break;
                    }
                    String saveAbsPath = FilePathConfig.receiveFile + "/" + fileName;
                    if (bean.isComing()) {
                        File file = new File(saveAbsPath);
                        // Opens the local copy only when the file exists and the bean is marked
                        // downloaded. Otherwise a DownFileCallBack downloads to saveAbsPath, so a
                        // file present on disk but not flagged is downloaded again.
                        if (file.exists() && bean.isDownLoaded()) {
                            if (chatAdapterListener != null) {
                                chatAdapterListener.openLocalFile(saveAbsPath);
                            }
                        } else {
                            DownFileCallBack callBack = new DownFileCallBack(CTX, bean, saveAbsPath);
                            callBack.downLoad();
                        }
                    } else {
                        if (chatAdapterListener != null) {
                            chatAdapterListener.openLocalFile(saveAbsPath);
                        }
                    }
                }
                break;

            case R.id.sendFileLayout:
            case R.id.sendFileImg:
                FileChatBean fileChatBean = (FileChatBean) list.get(position);
                // Status 0 is the failed state that setSendFailDisplay marks, and those files are
                // not opened. Any other status opens the bean's own absolute path.
                if (fileChatBean.getSendMessageStatus() != 0) {
                    String fileAbsPath = fileChatBean.getFileAbsolutePath();

                    if (chatAdapterListener != null) {
                        chatAdapterListener.openLocalFile(fileAbsPath);
                    }
                }

                break;

            // Resending happens only when a chat listener is set. The bean is flagged as sending
            // and resending first, and notifyDataSetChanged redraws the row so the failure marker
            // hides and the spinner shows. File and video messages then go through the
            // upload-progress callback, and all other formats go to reSendMessage.
            case R.id.sendFailRela:
                BaseChatBean bean1 = list.get(position);
                MessageFormat format = bean1.getMessageFormat();
                if (chatAdapterListener != null) {
                    bean1.setSending(true);
                    bean1.setResending(true);
                    notifyDataSetChanged();

                    if (format == MessageFormat.FILE || format == MessageFormat.VEDIO) {
                        FileChatBean fileBean = (FileChatBean) bean1;
                        IUploadFileProg.upLoadFileRefreshProgress(fileBean);
                    } else {
                        chatAdapterListener.reSendMessage(position, list.get(position));
                    }
                }

                break;

            }
        }
    }

    /**
     * Callback used to start or refresh a file upload for a bean. It is called when a sent file's
     * readed flag is found set during binding and when a failed file is resent.
     */
    public interface IUploadFileProg {
        /**
         * 刷新文件发送进度
         * 
         * @param fileChatBean
         */
        public void upLoadFileRefreshProgress(FileChatBean fileChatBean);
    }

    /**
     * Holds the views of one row. The incoming fields are filled only for left rows and the
     * outgoing ones only for right rows. time is filled for both, and its id also serves as the
     * tag key for the row's listener.
     */
    public class ViewHolder {
        private LinearLayout left_layout;
        private ImageView left_header;
        private TextView left_name;

        private RelativeLayout receive_emoji_layout;
        private EmojiconTextView receive_emoji_text;

        private LinearLayout receiveImgLayout;
        private ImageView receiveImage;

        private RelativeLayout receiveAudioLayout;
        private LinearLayout receiveAudioImgLayout;
        private ImageView receiveAudioImg;
        private ImageView receiveAudio_red_point;
        private TextView receiveAudioLength;

        public LinearLayout receiveFileLayout;
        public ImageView receiveFileImg;
        public TextView receiveFileName;
        public TextView receiveFileSize;
        public TextView receiveFileText;

        public LinearLayout receiveProgLayout;
        public ProgressBar receive_file_prog;

        private RelativeLayout right_layout;
        private ImageView right_header;
        private TextView right_name;

        private LinearLayout send_emoji_layout;
        private EmojiconTextView send_emoji_text;

        private RelativeLayout sendImageLayout;
        private ImageView sendImage;

        private TextView time;

        public RelativeLayout sendProgressRela;
        public ProgressBar sendProgressBar;
        private RelativeLayout sendFailRela;

        public LinearLayout sendProgLayout;
        public ProgressBar send_file_prog;

        private LinearLayout sendAudioLayout;
        private RelativeLayout sendAudioImgLayout;
        private ImageView sendAudioImg;
        private TextView sendAudioLength;

        public LinearLayout sendFileLayout;
        public ImageView sendFileImg;
        public TextView sendFileName;
        public TextView sendFileSize;
        public TextView sendFileText;

    }

    /**
     * Orders beans by send time in ascending order; both beans must have a non-null send time.
     */
    @Deprecated
    public class ComparatorChatInfo implements Comparator<BaseChatBean> {

        @Override
        public int compare(BaseChatBean c1, BaseChatBean c2) {
            Long sendTime = c1.getSendTime().getTime();
            return sendTime.compareTo(c2.getSendTime().getTime());

        }
    }

    /**
     * Carries the actions the adapter cannot do itself: resending a message, opening a local file
     * and recording that an audio message was downloaded. The adapter checks for null before every
     * call, so leaving it unset simply turns those actions off.
     */
    public interface IChatAdapterListener {
        /**
         * 手动重发
         */
        public void reSendMessage(int posion, BaseChatBean baseChatInfo);

        /**
         * 打开本地文件
         */
        public void openLocalFile(String fileAbsolutePath);

        /**
         * 音频更新状态
         * 
         * @param chatInfoId
         * @param position
         * @param isDownload
         */
        public void upDateAudioChatState(long chatInfoId, int position, boolean isDownload);

    }

    /**
     * Single-chat mode hides sender names on incoming rows. It affects only rows bound after the
     * call, since no redraw is requested here.
     */
    public void setIsSingle(Boolean isSingle) {
        this.isSingle = isSingle;
    }

}
