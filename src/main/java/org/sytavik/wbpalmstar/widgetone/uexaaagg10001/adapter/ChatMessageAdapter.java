/*
 * Binds a list of ChatMessage objects to a RecyclerView as chat bubbles. It picks one of six
 * layouts from two facts: whether the message's from field matches the application's user id
 * (right side) or not (left side), and whether the message is text, voice or picture.
 * getItemViewType picks the type, onCreateViewHolder inflates the matching holder, and
 * onBindViewHolder hands off to one deal method per type, which fills in the date, the content and
 * the send-status button. User actions go out through ChatListener: a long press opens a shared
 * delete popup, the reload button reports failed sends, picture taps are forwarded, and voice taps
 * toggle playback. One playing voice button at a time is tracked in mCurrentPlayButton and
 * mCurrentViewType, which the host drives through startPlay and stopPlay.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.lanlerio.model.entity.ChatMessage;
import com.lanlerio.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.AQSHApplication;

public class ChatMessageAdapter extends RecyclerView.Adapter {

	/**
	 * Status codes passed to ChatListener.onPlayClicked: CMD_PLAY when a different bubble, or
	 * none, was playing, and CMD_STOP when the tapped bubble is the one already playing.
	 */
	public static final byte    CMD_PLAY                = 0x00;
	public static final byte    CMD_STOP                = 0x01;
	
	/**
	 * View type codes shared by getItemViewType, onCreateViewHolder and onBindViewHolder; LEFT is
	 * a message from someone else, RIGHT one whose from field matches the application's user id.
	 */
	private static final byte   VIEW_TYPE_LEFT_TEXT     = 0x01;
	private static final byte   VIEW_TYPE_LEFT_VOICE    = 0x02;
	private static final byte   VIEW_TYPE_RIGHT_TEXT    = 0x03;
	private static final byte   VIEW_TYPE_RIGHT_VOICE   = 0x04;
	private static final byte   VIEW_TYPE_LEFT_PICTURE  = 0x05;
	private static final byte   VIEW_TYPE_RIGHT_PICTURE = 0x06;

	/**
	 * Built once from the date_time_format string resource in the default locale and reused for
	 * every bubble's timestamp.
	 */
	private SimpleDateFormat                mFormat;
	private ChatListener                    mListener;
    private Context                         mcontext;
	/**
	 * One popup and its content view are shared by all rows; each long press repositions the popup
	 * and rebinds its delete button to the pressed row.
	 */
	private View                            mPopView;
	private PopupWindow                     mItemPopWindow;
	/**
	 * Play icon of the voice bubble currently playing, or null when none is. mCurrentViewType
	 * holds its left/right type so the matching drawables are chosen, and stopPlay resets it to
	 * -1, which matches no type.
	 */
	private AppCompatImageView              mCurrentPlayButton;
	private int                             mCurrentViewType    = 0;
	/**
	 * Backing list owned by the caller; positions passed to the listener index into it, and voice
	 * binding writes a capped length back into its entries.
	 */
	private List<ChatMessage>               mChatMessageList;
    private RequestManager				    mRequestManager;

	public ChatMessageAdapter(Context context, List<ChatMessage> mChatMessageList, ChatListener listener) {
		super();
		this.mFormat = new SimpleDateFormat(context.getString(R.string.date_time_format), Locale.getDefault());
		this.mcontext = context;
		this.mChatMessageList = mChatMessageList;
		mListener = listener;
		// The popup wraps its content and can be closed by touching outside it; its transparent
		// background removes any default frame.
		mItemPopWindow = new PopupWindow(context);
		mItemPopWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		mItemPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		mItemPopWindow.setOutsideTouchable(true);
		mRequestManager = Glide.with(context);

		mItemPopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mPopView = LayoutInflater.from(context).inflate(R.layout.view_delete, null);
		// measure(0, 0) measures the content with unspecified size limits before it is attached to
		// the popup.
		mPopView.measure(0, 0);
		mItemPopWindow.setContentView(mPopView);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == VIEW_TYPE_LEFT_VOICE) {
			return new LeftVoiceHolder(LayoutInflater.from(mcontext).inflate(R.layout.view_chat_left_voice, parent, false));
		} else if (viewType == VIEW_TYPE_RIGHT_TEXT) {
			return new RightTextHolder(LayoutInflater.from(mcontext).inflate(R.layout.view_chat_right_text, parent, false));
		} else if (viewType == VIEW_TYPE_RIGHT_VOICE) {
			return new RightVoiceHolder(LayoutInflater.from(mcontext).inflate(R.layout.view_chat_right_voice, parent, false));
		} else if (viewType == VIEW_TYPE_LEFT_PICTURE) {
			return new LeftPictureHolder(LayoutInflater.from(mcontext).inflate(R.layout.view_chat_left_picture, parent, false));
		} else if (viewType == VIEW_TYPE_RIGHT_PICTURE) {
			return new RightPictureHolder(LayoutInflater.from(mcontext).inflate(R.layout.view_chat_right_picture, parent, false));
		} else {
			return new LeftTextHolder(LayoutInflater.from(mcontext).inflate(R.layout.view_chat_left_text, parent, false));
		}
	}

	@Override
	@SuppressWarnings("deprecation")
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Dispatch repeats getItemViewType, so the holder cast inside each deal method matches the
		// holder onCreateViewHolder built for that type; a type with no branch leaves the holder
		// unbound.
		final ChatMessage mChatMessage = mChatMessageList.get(position);
		if (getItemViewType(position) == VIEW_TYPE_LEFT_VOICE) {
			dealLeftVoice(holder, position, mChatMessage);
		} else if (getItemViewType(position) == VIEW_TYPE_RIGHT_TEXT) {
			dealRightText(holder, position, mChatMessage);
		} else if (getItemViewType(position) == VIEW_TYPE_RIGHT_VOICE) {
			dealRightVoice(holder, position, mChatMessage);
		} else if (getItemViewType(position) == VIEW_TYPE_LEFT_TEXT) {
			dealLeftText(holder, position, mChatMessage);
		} else if (VIEW_TYPE_LEFT_PICTURE == getItemViewType(position)) {
			dealLeftPicture(holder, position, mChatMessage);
		} else if (VIEW_TYPE_RIGHT_PICTURE == getItemViewType(position)) {
			dealRightPicture(holder, position, mChatMessage);
		}
	}

	/**
	 * Loads content through Glide as a bitmap cropped to fill the image view, so content must be
	 * something Glide can load. A tap forwards the captured message and position to
	 * onPictureClicked; a long press opens the delete popup.
	 */
	private void dealRightPicture(RecyclerView.ViewHolder holder, final int position, final ChatMessage mChatMessage) {
		RightPictureHolder holder2 = (RightPictureHolder)holder;
        mRequestManager.load(mChatMessage.content).asBitmap().centerCrop().into(holder2.aibContent);
		holder2.aibContent.setOnLongClickListener(new OnItemLongClickListener(position, holder));
		// time
		if (mChatMessage.date != null) {
			holder2.tvDate.setText(mFormat.format(DateUtils.trans2CurrentTimeZoneDate(mChatMessage.date)));
		}
		// reload
		if (mChatMessage.status == ChatMessage.STATUS_FAILED) {
			holder2.acibReload.setVisibility(View.VISIBLE);
			holder2.acibReload.setOnClickListener(new ReloadOnClickListener(position));
			holder2.acibReload.setBackgroundResource(R.drawable.chat_reload_failed);
		} else if (mChatMessage.status == ChatMessage.STATUS_SUCCESS) {
			holder2.acibReload.setVisibility(View.GONE);
		} else if (mChatMessage.status == ChatMessage.STATUS_UPLOADING) {
			holder2.acibReload.setVisibility(View.VISIBLE);
			holder2.acibReload.setVisibility(View.VISIBLE);
			// The background is an animation-list drawable, so getBackground can be cast to
			// AnimationDrawable and started; it must be set before the cast, or the cast would
			// apply to the previous background.
			holder2.acibReload.setBackgroundResource(R.drawable.anim_list_chat_reload);
			holder2.acibReload.setOnClickListener(null);
			((AnimationDrawable)holder2.acibReload.getBackground()).start();
		}
		holder2.aibContent.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onPictureClicked(mChatMessage, position);
				}
			}
		});
	}
	
	/**
	 * Same binding as dealRightPicture, using the left-side holder.
	 */
	private void dealLeftPicture(RecyclerView.ViewHolder holder, final int position, final ChatMessage mChatMessage) {
		LeftPictureHolder holder2 = (LeftPictureHolder)holder;
        mRequestManager.load(mChatMessage.content).asBitmap().centerCrop().into(holder2.aibContent);
		holder2.aibContent.setOnLongClickListener(new OnItemLongClickListener(position, holder));
		// time
		if (mChatMessage.date != null) {
			holder2.tvDate.setText(mFormat.format(DateUtils.trans2CurrentTimeZoneDate(mChatMessage.date)));
		}
		// reload
		if (mChatMessage.status == ChatMessage.STATUS_FAILED) {
			holder2.acibReload.setVisibility(View.VISIBLE);
			holder2.acibReload.setOnClickListener(new ReloadOnClickListener(position));
			holder2.acibReload.setBackgroundResource(R.drawable.chat_reload_failed);
		} else if (mChatMessage.status == ChatMessage.STATUS_SUCCESS) {
			holder2.acibReload.setVisibility(View.GONE);
		} else if (mChatMessage.status == ChatMessage.STATUS_UPLOADING) {
			holder2.acibReload.setVisibility(View.VISIBLE);
			holder2.acibReload.setVisibility(View.VISIBLE);
			holder2.acibReload.setBackgroundResource(R.drawable.anim_list_chat_reload);
			holder2.acibReload.setOnClickListener(null);
			((AnimationDrawable)holder2.acibReload.getBackground()).start();
		}
		holder2.aibContent.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onPictureClicked(mChatMessage, position);
				}
			}
		});
	}

	/**
	 * Fills a received text bubble. Unlike the picture binders, it shows any status other than
	 * success or uploading as failed with a retry handler; ReloadOnClickListener rechecks the
	 * status at tap time.
	 */
	private void dealLeftText(RecyclerView.ViewHolder holder, final int position, final ChatMessage chatMessage) {
		LeftTextHolder holder2 = (LeftTextHolder) holder;
		holder2.tvContent.setText(chatMessage.content);
		holder2.tvContent.setOnLongClickListener(new OnItemLongClickListener(position, holder));
		// time
		if (chatMessage.date != null) {
			holder2.tvDate.setText(mFormat.format(DateUtils.trans2CurrentTimeZoneDate(chatMessage.date)));
		}
		// reload
		if (chatMessage.status == ChatMessage.STATUS_SUCCESS) {
			holder2.acibReload.setVisibility(View.GONE);
		} else if (chatMessage.status == ChatMessage.STATUS_UPLOADING) {
			holder2.acibReload.setVisibility(View.VISIBLE);
			holder2.acibReload.setBackgroundResource(R.drawable.anim_list_chat_reload);
			holder2.acibReload.setOnClickListener(null);
			((AnimationDrawable)holder2.acibReload.getBackground()).start();
		} else {
			holder2.acibReload.setVisibility(View.VISIBLE);
			holder2.acibReload.setOnClickListener(new ReloadOnClickListener(position));
			holder2.acibReload.setBackgroundResource(R.drawable.chat_reload_failed);
		}
	}

	/**
	 * Binds an outgoing voice bubble whose width grows with the clip length and whose tap toggles
	 * playback through PlayOnClickListener.
	 */
	private void dealRightVoice(RecyclerView.ViewHolder holder, int position, ChatMessage chatMessage) {
		RightVoiceHolder holder2 = (RightVoiceHolder) holder;
		// date time
		if (chatMessage.date != null) {
			holder2.tvDate.setText(mFormat.format(DateUtils.trans2CurrentTimeZoneDate(chatMessage.date)));
		}
		// The length is capped at 15000 and written back into the message, then divided by 1000
		// and rounded up for the label: 2300 gives 3, shown as 3'', and 20000 is capped to 15.
		chatMessage.length = Math.min(chatMessage.length, 15000L);
		int voiceLength = (int)Math.ceil(chatMessage.length / 1000f);
		holder2.tvTimeLength.setText(String.format(Locale.getDefault(), "%d''", voiceLength));
		int chatVoiceMaxLength = mcontext.getResources().getDimensionPixelSize(R.dimen.chat_voice_max_length);
		int chatVoiceMinLength = mcontext.getResources().getDimensionPixelSize(R.dimen.chat_voice_min_length);
		// Width rises linearly from the min dimension at 0 to the max at 15. With min 60 px, max
		// 210 px and a value of 3: (210 - 60) / 15 * 3 + 60 = 90 px. The cap above keeps the width
		// at or below max.
		holder2.acibContent.getLayoutParams().width = (int) ((chatVoiceMaxLength - chatVoiceMinLength) / 15f * voiceLength + chatVoiceMinLength);
		holder2.acibContent.setOnClickListener(new PlayOnClickListener(holder2.acivPlay, position, VIEW_TYPE_RIGHT_VOICE));
		holder2.acibContent.setOnLongClickListener(new OnItemLongClickListener(position, holder));
		// reload
		if (chatMessage.status == ChatMessage.STATUS_SUCCESS) {
			holder2.acibReload.setVisibility(View.GONE);
			holder2.tvTimeLength.setVisibility(View.VISIBLE);
		} else if (chatMessage.status == ChatMessage.STATUS_UPLOADING) {
			holder2.tvTimeLength.setVisibility(View.GONE);
			holder2.acibReload.setVisibility(View.VISIBLE);
			holder2.acibReload.setOnClickListener(null);
			holder2.acibReload.setBackgroundResource(R.drawable.anim_list_chat_reload);
			((AnimationDrawable)holder2.acibReload.getBackground()).start();
		} else {
			holder2.tvTimeLength.setVisibility(View.GONE);
			holder2.acibReload.setVisibility(View.VISIBLE);
			holder2.acibReload.setOnClickListener(new ReloadOnClickListener(position));
			holder2.acibReload.setBackgroundResource(R.drawable.chat_reload_failed);
		}
	}

	/**
	 * Outgoing text bubble; its status handling matches dealLeftText.
	 */
	private void dealRightText(RecyclerView.ViewHolder holder, int position, ChatMessage chatMessage) {
		RightTextHolder holder2 = (RightTextHolder) holder;
		holder2.tvContent.setText(chatMessage.content);
		holder2.tvContent.setOnLongClickListener(new OnItemLongClickListener(position, holder));
		// time
		if (chatMessage.date != null) {
			holder2.tvDate.setText(mFormat.format(DateUtils.trans2CurrentTimeZoneDate(chatMessage.date)));
		}
		// reload
		if (chatMessage.status == ChatMessage.STATUS_SUCCESS) {
			holder2.acibReload.setVisibility(View.GONE);
		} else if (chatMessage.status == ChatMessage.STATUS_UPLOADING) {
			holder2.acibReload.setVisibility(View.VISIBLE);
			holder2.acibReload.setOnClickListener(null);
			holder2.acibReload.setBackgroundResource(R.drawable.anim_list_chat_reload);
			((AnimationDrawable)holder2.acibReload.getBackground()).start();
		} else {
			holder2.acibReload.setVisibility(View.VISIBLE);
			holder2.acibReload.setOnClickListener(new ReloadOnClickListener(position));
			holder2.acibReload.setBackgroundResource(R.drawable.chat_reload_failed);
		}
	}

	/**
	 * Mirror of dealRightVoice for received clips, passing the left voice type so stopPlay and
	 * startPlay pick the left drawables.
	 */
	private void dealLeftVoice(RecyclerView.ViewHolder holder, int position, ChatMessage chatMessage) {
		LeftVoiceHolder holder2 = (LeftVoiceHolder) holder;
		// date time
		if (chatMessage.date != null) {
			holder2.tvDate.setText(mFormat.format(DateUtils.trans2CurrentTimeZoneDate(chatMessage.date)));
		}
		chatMessage.length = Math.min(chatMessage.length, 15000L);
		int voiceLength = (int)Math.ceil(chatMessage.length / 1000f);
		holder2.tvTimeLength.setText(String.format(Locale.getDefault(), "%d''", voiceLength));
		int chatVoiceMaxLength = mcontext.getResources().getDimensionPixelSize(R.dimen.chat_voice_max_length);
		int chatVoiceMinLength = mcontext.getResources().getDimensionPixelSize(R.dimen.chat_voice_min_length);
		holder2.acibContent.getLayoutParams().width = (int) ((chatVoiceMaxLength - chatVoiceMinLength) / 15f * voiceLength + chatVoiceMinLength);
		holder2.acibContent.setOnClickListener(new PlayOnClickListener(holder2.acivPlay, position, VIEW_TYPE_LEFT_VOICE));
		holder2.acibContent.setOnLongClickListener(new OnItemLongClickListener(position, holder));
		// reload
		if (chatMessage.status == ChatMessage.STATUS_SUCCESS) {
			holder2.acibReload.setVisibility(View.GONE);
			holder2.tvTimeLength.setVisibility(View.VISIBLE);
		} else if (chatMessage.status == ChatMessage.STATUS_UPLOADING) {
			holder2.tvTimeLength.setVisibility(View.GONE);
			holder2.acibReload.setVisibility(View.VISIBLE);
			holder2.acibReload.setBackgroundResource(R.drawable.anim_list_chat_reload);
			holder2.acibReload.setOnClickListener(null);
			((AnimationDrawable)holder2.acibReload.getBackground()).start();
		} else {
			holder2.tvTimeLength.setVisibility(View.GONE);
			holder2.acibReload.setVisibility(View.VISIBLE);
			holder2.acibReload.setOnClickListener(new ReloadOnClickListener(position));
			holder2.acibReload.setBackgroundResource(R.drawable.chat_reload_failed);	
		}
	}

	@Override
	public int getItemCount() {
		return mChatMessageList.size();
	}

	@Override
	public int getItemViewType(int position) {
		ChatMessage chatMessage = mChatMessageList.get(position);
		// The id of the user held by the application object via getUser_2 is compared as a string
		// with the message's from field; a match puts the bubble on the right.
		String userFamilyId = String.valueOf(((AQSHApplication) mcontext.getApplicationContext()).getUser_2().id);
		if (userFamilyId.equals(chatMessage.from)) {
			if (chatMessage.flag == ChatMessage.FLAG.TEXT) {
				return VIEW_TYPE_RIGHT_TEXT;
			} else if (chatMessage.flag == ChatMessage.FLAG.VOICE) {
				return VIEW_TYPE_RIGHT_VOICE;
			} else if (ChatMessage.FLAG.PICTURE == chatMessage.flag) {
				return VIEW_TYPE_RIGHT_PICTURE;
			}
		} else {
			if (chatMessage.flag == ChatMessage.FLAG.TEXT) {
				return VIEW_TYPE_LEFT_TEXT;
			} else if (chatMessage.flag == ChatMessage.FLAG.VOICE) {
				return VIEW_TYPE_LEFT_VOICE;
			} else if (ChatMessage.FLAG.PICTURE == chatMessage.flag) {
				return VIEW_TYPE_LEFT_PICTURE;
			}
		}
		// Reached when flag is none of TEXT, VOICE or PICTURE, on either side; such messages get
		// the left voice layout.
		return VIEW_TYPE_LEFT_VOICE;
	}

	/**
	 * Returns the recorded button to the idle drawable for its side and forgets it; does nothing
	 * when no button is recorded.
	 */
	public void stopPlay() {
		if (mCurrentPlayButton != null) {
			mCurrentPlayButton.clearAnimation();
			if (mCurrentViewType == VIEW_TYPE_LEFT_VOICE) {
				mCurrentPlayButton.setBackgroundResource(R.drawable.chat_left_play_normal);
			} else if (mCurrentViewType == VIEW_TYPE_RIGHT_VOICE) {
				mCurrentPlayButton.setBackgroundResource(R.drawable.chat_right_play_normal);
			}
			mCurrentPlayButton = null;
			mCurrentViewType = -1;
		}
	}
	
	/**
	 * Starts the playing animation on the recorded button. PlayOnClickListener records the button
	 * only after onPlayClicked returns, so this has effect only when called after that click has
	 * been handled, and does nothing after a CMD_STOP.
	 */
	public void startPlay() {
		if (mCurrentPlayButton != null) {
			if (mCurrentViewType == VIEW_TYPE_LEFT_VOICE) {
				mCurrentPlayButton.setBackgroundResource(R.drawable.anim_list_left_play);
				((AnimationDrawable)mCurrentPlayButton.getBackground()).start();
			} else if (mCurrentViewType == VIEW_TYPE_RIGHT_VOICE) {
				mCurrentPlayButton.setBackgroundResource(R.drawable.anim_list_right_play);
				((AnimationDrawable)mCurrentPlayButton.getBackground()).start();
			}
		}
	}
	
	/**
	 * Hides the shared delete popup if it is on screen.
	 */
	public void dismissDelete() {
		if (mItemPopWindow != null && mItemPopWindow.isShowing()) {
			mItemPopWindow.dismiss();
		}
	}

	/**
	 * Shows the shared delete popup above a long-pressed bubble and binds its delete button to
	 * this row's position.
	 */
	private class OnItemLongClickListener implements View.OnLongClickListener{

		private int position;
		
		public OnItemLongClickListener(int position, RecyclerView.ViewHolder holder) {
			super();
			this.position = position;
		}

		@Override
		public boolean onLongClick(View v) {
			// Screen coordinates of the bubble drive placement: the popup is centered horizontally
			// over it and sits just above its top. With the bubble at x 100, width 200, and a
			// popup 80 wide and 50 high, x = 100 + 100 - 40 = 160 and y = top - 50.
			int[] locations = new int[2];
			v.getLocationOnScreen(locations);
			// Returns false without showing anything when there is no listener, since the popup
			// needs the listener's window as its anchor and the listener to report deletion.
			if (mListener == null) {
				return false;
			}
			// Once the popup has been shown, its content sits inside a parent container created by
			// PopupWindow, so that parent is measured and its size used for placement; before
			// that, the content view's own size is used.
			if(mPopView.getParent() != null){
				((View)mPopView.getParent()).measure(0, 0);
			}
			// 位置在控件的中间
            mItemPopWindow.showAtLocation(mListener.getWindow().getDecorView(), Gravity.NO_GRAVITY,
                    locations[0] + v.getWidth() / 2
                            - (mPopView.getParent() != null ? ((ViewGroup) mPopView.getParent()).getWidth() : mPopView.getWidth()) / 2,
                    locations[1] - (mPopView.getParent() != null ? ((ViewGroup) mPopView.getParent()).getHeight() :mPopView.getHeight()));
			// The delete handler is replaced on every long press, so it reports the most recently
			// pressed position and whatever message is at that index when tapped.
			mPopView.findViewById(R.id.delete_btn).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mListener.onDeleteClicked(position, mChatMessageList.get(position));
				}
			});
			// Returning true consumes the long press.
			return true;
		}
		
	}
	
	/**
	 * Toggles voice playback for one bubble, holding the play icon, adapter position and
	 * left/right type captured at bind time.
	 */
	private class PlayOnClickListener implements View.OnClickListener {

		private AppCompatImageView mPlayButton;
		private int mPosition;
		private int mViewType;
		
		public PlayOnClickListener(AppCompatImageView mPlayButton, int position, int viewType) {
			super();
			this.mPlayButton = mPlayButton;
			this.mPosition = position;
			this.mViewType = viewType;
		}

		@Override
		public void onClick(View v) {
			// reset current button
			byte status = CMD_PLAY;
			// The playing button's tag holds the position it was started for; tapping that same
			// position turns the command into CMD_STOP, and any other position keeps CMD_PLAY.
			if (mCurrentPlayButton != null) {
				String tag = mCurrentPlayButton.getTag().toString();
				int position = Integer.parseInt(tag);
				if (position == mPosition) {
					status = CMD_STOP;
				}
			}
			// Whatever was playing is reset before the new command, so at most one bubble is
			// recorded as playing.
			stopPlay();
			// perform current button
			if (mViewType == VIEW_TYPE_LEFT_VOICE || mViewType == VIEW_TYPE_RIGHT_VOICE) {
				if (mListener != null) {
					mListener.onPlayClicked(mPosition, status);
				}
				// Only a play command records this button and tags it with its position, which the
				// next tap compares against; a stop leaves nothing recorded.
				if (status == CMD_PLAY) {
					mCurrentPlayButton = mPlayButton;
					mCurrentPlayButton.setTag(mPosition);
					mCurrentViewType = mViewType;
				}
			}
			
		}
	}
	
	/**
	 * Holders cache views by shared ids: each layout uses view_chat_date_time and
	 * view_chat_reload, and view_chat_content is a text view, image button or image view depending
	 * on the layout.
	 */
	private class LeftTextHolder extends RecyclerView.ViewHolder {

		TextView tvDate;
		TextView tvContent;
		AppCompatImageButton acibReload;
		
		public LeftTextHolder(View itemView) {
			super(itemView);
			tvDate = (TextView) itemView.findViewById(R.id.view_chat_date_time);
			tvContent = (TextView) itemView.findViewById(R.id.view_chat_content);
			acibReload = (AppCompatImageButton) itemView.findViewById(R.id.view_chat_reload);
		}
		
	}
	
	/**
	 * Voice holders add a separate play icon, animated by startPlay, and the duration label.
	 */
	private class RightVoiceHolder extends RecyclerView.ViewHolder {

		TextView tvDate;
		AppCompatImageButton acibContent;
		AppCompatImageView acivPlay;
		AppCompatImageButton acibReload;
		TextView tvTimeLength;
		
		public RightVoiceHolder(View itemView) {
			super(itemView);
			tvDate = (TextView) itemView.findViewById(R.id.view_chat_date_time);
			acibContent = (AppCompatImageButton) itemView.findViewById(R.id.view_chat_content);
			acivPlay = (AppCompatImageView) itemView.findViewById(R.id.view_chat_play);
			acibReload = (AppCompatImageButton) itemView.findViewById(R.id.view_chat_reload);
			tvTimeLength = (TextView) itemView.findViewById(R.id.view_chat_time_length);
		}
		
	}
	
	private class RightTextHolder extends RecyclerView.ViewHolder {

		TextView tvDate;
		AppCompatImageButton acibReload;
		TextView tvContent;
		
		public RightTextHolder(View itemView) {
			super(itemView);
			tvDate = (TextView) itemView.findViewById(R.id.view_chat_date_time);
			acibReload = (AppCompatImageButton) itemView.findViewById(R.id.view_chat_reload);
			tvContent = (TextView) itemView.findViewById(R.id.view_chat_content);
		}
		
	}
	
	private class LeftVoiceHolder extends RecyclerView.ViewHolder {

		TextView tvDate;
		AppCompatImageButton acibContent;
		AppCompatImageView acivPlay;
		AppCompatImageButton acibReload;
		TextView tvTimeLength;
		
		public LeftVoiceHolder(View itemView) {
			super(itemView);
			tvDate = (TextView) itemView.findViewById(R.id.view_chat_date_time);
			acibContent = (AppCompatImageButton) itemView.findViewById(R.id.view_chat_content);
			acivPlay = (AppCompatImageView) itemView.findViewById(R.id.view_chat_play);
			acibReload = (AppCompatImageButton) itemView.findViewById(R.id.view_chat_reload);
			tvTimeLength = (TextView) itemView.findViewById(R.id.view_chat_time_length);
		}
		
	}

	/**
	 * Retry handler for failed sends. It reads the status from the list at tap time, so a message
	 * no longer marked failed is not reported.
	 */
	private class ReloadOnClickListener implements View.OnClickListener {

		private int position;
		
		public ReloadOnClickListener(int position) {
			super();
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			if (mChatMessageList.get(position).status == ChatMessage.STATUS_FAILED) {
				if (mListener != null) {
					mListener.onReloadClicked(position);
				}
			}
		}
	}

	/**
	 * Picture holders keep the content as an image view for Glide to load into.
	 */
	private class LeftPictureHolder extends RecyclerView.ViewHolder {

		AppCompatImageView aibContent;
		AppCompatImageButton acibReload;
		TextView tvDate;

		public LeftPictureHolder(View itemView) {
			super(itemView);
			aibContent = (AppCompatImageView) itemView.findViewById(R.id.view_chat_content);
			acibReload = (AppCompatImageButton) itemView.findViewById(R.id.view_chat_reload);
			tvDate = (TextView) itemView.findViewById(R.id.view_chat_date_time);
		}

	}

	private class RightPictureHolder extends RecyclerView.ViewHolder {
		AppCompatImageView aibContent;
		AppCompatImageButton acibReload;
		TextView tvDate;

		public RightPictureHolder(View itemView) {
			super(itemView);
			aibContent = (AppCompatImageView) itemView.findViewById(R.id.view_chat_content);
			acibReload = (AppCompatImageButton) itemView.findViewById(R.id.view_chat_reload);
			tvDate = (TextView) itemView.findViewById(R.id.view_chat_date_time);
		}

	}

	/**
	 * Callbacks to the screen hosting the chat; getWindow supplies the decor view the delete popup
	 * is anchored to.
	 */
	public interface ChatListener {
		void onReloadClicked(int position);
		void onDeleteClicked(int position, ChatMessage chatMessage);
		void onPlayClicked(int position, byte status);
		void onPictureClicked(ChatMessage chatMessage, int position);
		Window getWindow();
	}
}
