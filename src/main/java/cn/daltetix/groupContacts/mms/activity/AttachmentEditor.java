/*
 * Shows the attachment of a message being composed, inside this layout. showMessage hides the
 * previous panel and picks a stub-backed panel by screen orientation and by the message's
 * slideshow. It then inflates or reuses that panel and wires its buttons to
 * AttachmentClickListener with action codes. Last, it hands the panel to a presenter that fills
 * it. The send button's state follows the sendEnabled flag, which may be set before or after a
 * panel exists.
 */
package cn.daltetix.groupContacts.mms.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import cn.daltetix.groupContacts.R;

/**
 * 附件编辑器控件。
 */
public class AttachmentEditor extends LinearLayout {
	private final Context context;
	private Button sendButton;
	private AttachmentPresenter presenter;
	Handler handler;
	/**
	 * The panel shown last, kept so hide() can collapse it. It is null before the first
	 * showMessage and after any call where msg.e() is false.
	 */
	private AttachmentView currentView;
	private com.android.mms.e.o slideshow;
	private boolean sendEnabled;

	/**
	 * 构造器，由 Inflate 引擎调用。
	 * 
	 * @param context
	 *            上下文。
	 * @param attrs
	 *            属性。
	 */
	public AttachmentEditor(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * Looks up realId first because ViewStub.inflate() removes the stub from the hierarchy, so on
	 * later calls findViewById(stubId) would find nothing. This relies on the inflated layout
	 * carrying realId.
	 */
	private View findOrInflate(int stubId, int realId) {
		View viewReal = findViewById(realId);
		if (viewReal == null) {
			ViewStub stub = (ViewStub) findViewById(stubId);
			viewReal = stub.inflate();
		}
		return viewReal;
	}

	/**
	 * Binds a single-slide panel. The view and replace buttons get the caller's action codes,
	 * while the remove code is shared by every media type. The final cast requires the panel's
	 * root to implement AttachmentView.
	 */
	private AttachmentView bindAttachmentView(int stubId, int realId,
			int buttonViewId, int buttonReplaceId, int buttonRemoveId,
			int viewActionCode, int buttonReplaceActionCode) {
		LinearLayout ll = (LinearLayout) findOrInflate(stubId, realId);
		ll.setVisibility(View.VISIBLE);
		Button viewBtn = (Button) ll.findViewById(buttonViewId);
		Button replaceBtn = (Button) ll.findViewById(buttonReplaceId);
		Button removeBtn = (Button) ll.findViewById(buttonRemoveId);

		viewBtn.setOnClickListener(new AttachmentClickListener(this,
				viewActionCode));
		replaceBtn.setOnClickListener(new AttachmentClickListener(this,
				buttonReplaceActionCode));
		// 10：移除附件
		removeBtn.setOnClickListener(new AttachmentClickListener(this,
				10));

		return (AttachmentView) ll;
	}

	/**
	 * 隐藏当前附件视图。
	 */
	public final void hide() {
		if (currentView != null) {
			((View) currentView).setVisibility(View.GONE);
		}
	}

	/**
	 * 设置处理器。
	 * 
	 * @param handler
	 *            处理器。
	 */
	public final void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * 显示指定的彩信消息。
	 * 
	 * @param msg
	 *            指定要显示的彩信消息。
	 */
	public final void showMessage(com.android.mms.a.p msg) {
		hide();
		currentView = null;
		if (msg.e()) {
			slideshow = msg.f();

			// Any orientation other than portrait, including undefined, falls to the landscape
			// ids.
			boolean isPortrait = (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);

			if (slideshow.size() > 1) {
				LinearLayout ll = (LinearLayout) findOrInflate(
						(isPortrait ? R.id.slideshow_attachment_view_portrait_stub
								: R.id.slideshow_attachment_view_landscape_stub),
						(isPortrait ? R.id.slideshow_attachment_view_portrait
								: R.id.slideshow_attachment_view_landscape));
				ll.setVisibility(View.VISIBLE);
				Button editBtn = (Button) ll
						.findViewById(R.id.edit_slideshow_button);
				sendButton = (Button) ll
						.findViewById(R.id.send_slideshow_button);
				// 编辑和发送按钮均隐藏。
				editBtn.setVisibility(View.GONE);
				sendButton.setVisibility(View.GONE);
				// Applies the stored flag to the freshly found button, so a setSendEnabled call
				// made before this panel existed still takes effect.
				updateSendButton();

				ImageButton playBtn = (ImageButton) ll
						.findViewById(R.id.play_slideshow_button);

				// 这里按钮依次是：编辑(1)、发送(2)、播放(3)
				editBtn.setOnClickListener(new AttachmentClickListener(this,
						1));
				sendButton.setOnClickListener(new AttachmentClickListener(this,
						2));
				playBtn.setOnClickListener(new AttachmentClickListener(this,
						3));

				currentView = (AttachmentView) ll;
			} else {
				// Only the first slide is examined. The checks d(), f() and e() are tried in that
				// order and select the image, video and audio panels, and the first true one wins.
				com.android.mms.e.n slide = slideshow.b(0);

				if (slide.d()) {
					currentView = bindAttachmentView(
							(isPortrait ? R.id.image_attachment_view_portrait_stub
									: R.id.image_attachment_view_landscape_stub),
							(isPortrait ? R.id.image_attachment_view_portrait
									: R.id.image_attachment_view_landscape),
							R.id.view_image_button, R.id.replace_image_button,
							R.id.remove_image_button, 9,
							4);
				} else if (slide.f()) {
					currentView = bindAttachmentView(
							(isPortrait ? R.id.video_attachment_view_portrait_stub
									: R.id.video_attachment_view_landscape_stub),
							(isPortrait ? R.id.video_attachment_view_portrait
									: R.id.video_attachment_view_landscape),
							R.id.view_video_button, R.id.replace_video_button,
							R.id.remove_video_button, 7,
							5);
				} else if (slide.e()) {
					currentView = bindAttachmentView(
							(isPortrait ? R.id.audio_attachment_view_portrait_stub
									: R.id.audio_attachment_view_landscape_stub),
							(isPortrait ? R.id.audio_attachment_view_portrait
									: R.id.audio_attachment_view_landscape),
							R.id.play_audio_button, R.id.replace_audio_button,
							R.id.remove_audio_button, 8,
							6);
				} else {
					// currentView is already null here, so the exception leaves no panel set and
					// the presenter untouched.
					throw new IllegalArgumentException();
				}
			}

			// A presenter is created only when there is none or its model is not equal to this
			// slideshow. For the same slideshow it is just pointed at the new panel, for example
			// after rotation swaps the portrait view for the landscape one.
			if (presenter == null || !slideshow.equals(presenter.getModel())) {
				presenter = PresenterFactory.create("MmsThumbnailPresenter",
						context, currentView, slideshow);
			} else {
				presenter.setView(currentView);
			}
			presenter.present();
		}
	}

	/**
	 * 设置是否允许发送，设置后将会修改 “发送” 的可用状态。
	 * 
	 * @param enabled
	 *            设置是否允许发送。
	 */
	public final void setSendEnabled(boolean enabled) {
		if (sendEnabled != enabled) {
			sendEnabled = enabled;
			updateSendButton();
		}
	}

	private void updateSendButton() {
		// sendButton stays null until a multi-slide panel has been shown, so earlier calls only
		// record the flag.
		if (sendButton != null) {
			sendButton.setEnabled(sendEnabled);
			sendButton.setFocusable(sendEnabled);
		}
	}

}
