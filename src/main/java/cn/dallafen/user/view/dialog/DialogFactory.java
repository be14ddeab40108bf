/*
 * Builds and shows modal dialogs from three inflated layouts (remind, alert, tip) and routes their
 * button taps to callbacks supplied by the caller. One shared instance, obtained from getInstance,
 * keeps the most recently inflated view, its buttons and text views, and the dialog built from
 * them. Every show method first calls a load method to replace these fields, then fills in the
 * texts and shows the dialog. onClick is registered on the buttons; it dismisses whichever dialog
 * is current and then invokes the sure or cancel listener, and those listeners stay set across
 * dialogs until replaced.
 */
package cn.dallafen.user.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.dallafen.user.R;

public class DialogFactory implements View.OnClickListener{


	/**
	 * Created lazily by getInstance and shared by all callers, so the fields below describe only
	 * the latest dialog.
	 */
	private static DialogFactory mDialogFactory = null;

	/**
	 * Replaced by each show method; onClick and the item listener dismiss only this one, so they
	 * no longer reach a dialog shown earlier.
	 */
	private Dialog alertDialog;
	private Button sureBtn;
	private Button cancelBtn;
	private TextView dialogMsgTv;

	private View view;
	private ImageView imgWxBtn;
	private ImageView imgAipayBtn;
	private TextView titleTv;

	/**
	 * Read at click time rather than at show time, so a listener set after showDialog still fires;
	 * it also keeps firing for later dialogs until it is replaced or set to null.
	 */
	private OnSureBtnClickListener mOnSureBtnClickListener;
	private OnCancelBtnClickListener mOnCancelBtnClickListener;

	private ListView itemListView;
	private ArrayAdapter<String> itemAdapter;

	private OnDialogItemSelectedListener mItemSelectedListener;

	public OnDialogItemSelectedListener getmItemSelectedListener() {
		return mItemSelectedListener;
	}

	public void setmItemSelectedListener(
			OnDialogItemSelectedListener mItemSelectedListener) {
		this.mItemSelectedListener = mItemSelectedListener;
	}

	private DialogFactory() {
		
	}

	/**
	 * Dismisses the current dialog, then passes the tapped row's zero-based position to
	 * mItemSelectedListener.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			if (alertDialog != null) {
				alertDialog.dismiss();
			}

			mItemSelectedListener.onSelected(position);
		}
	};
	
	/**
	 * Inflates a fresh view with no parent and rebinds the button and text fields to it. Each show
	 * method must call a load method before setting texts, or it would write into the previous
	 * dialog's views. Both buttons get this object as their click listener.
	 */
	private void loadRemindView(Context context) {
		view = LayoutInflater.from(context).inflate(R.layout.dialog_remind_layout, null);
		sureBtn = (Button) view.findViewById(R.id.button_sure);
		sureBtn.setOnClickListener(this);
		cancelBtn = (Button) view.findViewById(R.id.button_cancell);
		cancelBtn.setOnClickListener(this);
		dialogMsgTv = (TextView) view.findViewById(R.id.textview_dialog_msg);
		titleTv = (TextView)view.findViewById(R.id.titleTv);
	}

	/**
	 * Same binding as loadRemindView, but over the alert layout.
	 */
	private void loadAlertView(Context context) {
		view = LayoutInflater.from(context).inflate(R.layout.dialog_alert_layout, null);
		sureBtn = (Button) view.findViewById(R.id.button_sure);
		sureBtn.setOnClickListener(this);
		cancelBtn = (Button) view.findViewById(R.id.button_cancell);
		cancelBtn.setOnClickListener(this);
		dialogMsgTv = (TextView) view.findViewById(R.id.textview_dialog_msg);
		titleTv = (TextView)view.findViewById(R.id.titleTv);
	}


	/**
	 * Binds only the sure button, so the tip layout offers a single action.
	 */
	private void loadTipsView(Context context) {
		view = LayoutInflater.from(context).inflate(R.layout.dialog_tip, null);
		sureBtn = (Button) view.findViewById(R.id.button_sure);
		sureBtn.setOnClickListener(this);
		dialogMsgTv = (TextView) view.findViewById(R.id.textview_dialog_msg);
		titleTv = (TextView)view.findViewById(R.id.titleTv);
	}

	/**
	 * Cancelable by the back key, and keeps the layout's own title and button labels; only the
	 * message is replaced.
	 */
	public void showDialog(Context context, String dialogMsg) {

		loadRemindView(context);

		alertDialog = new Dialog(context, R.style.dialog);
		alertDialog.setContentView(view);
		alertDialog.setCancelable(true);
		// 设置dialogMsgTv
		dialogMsgTv.setText(dialogMsg);
		alertDialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
		alertDialog.show();

	}

	/**
	 * When cancelable is false the back key does not close the dialog, so only the buttons dismiss
	 * it.
	 */
	public void showDialog(Context context, String dialogMsg,boolean cancelable) {

		loadRemindView(context);

		alertDialog = new Dialog(context, R.style.dialog);
		alertDialog.setContentView(view);
		alertDialog.setCancelable(cancelable);
		// 设置dialogMsgTv
		dialogMsgTv.setText(dialogMsg);
		alertDialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
		alertDialog.show();

	}

	/**
	 * B1 labels the cancel button and B2 the sure button, so B1 triggers onCancel and B2 triggers
	 * onSure.
	 */
	public void showDialog(Context context, String title, String dialogMsg, String B1, String B2) {
		loadRemindView(context);
		alertDialog = new Dialog(context, R.style.dialog);
		alertDialog.setContentView(view);
		alertDialog.setCancelable(true);
		// 设置dialogMsgTv
		titleTv.setText(title);
		cancelBtn.setText(B1);
		sureBtn.setText(B2);
		dialogMsgTv.setText(dialogMsg);

		alertDialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
		alertDialog.show();
	}


	/**
	 * Uses the alert layout and, unlike the other show methods, sets no window animation.
	 */
	public void showAlertDialog(Context context, String title, String dialogMsg, String B1, String B2) {
		loadAlertView(context);
		alertDialog = new Dialog(context, R.style.dialog);
		alertDialog.setContentView(view);
		alertDialog.setCancelable(true);
		// 设置dialogMsgTv
		titleTv.setText(title);
		cancelBtn.setText(B1);
		sureBtn.setText(B2);
		dialogMsgTv.setText(dialogMsg);
		alertDialog.show();
	}


	/**
	 * oneButon goes to the cancel button and twoButton to the sure button; the title is left as
	 * the layout defines it.
	 */
	public void showDialog(Context context, String dialogMsg, String oneButon, String twoButton) {
		loadRemindView(context);

		alertDialog = new Dialog(context, R.style.dialog);
		alertDialog.setContentView(view);
		alertDialog.setCancelable(true);
		// 设置dialogMsgTv
		cancelBtn.setText(oneButon);
		sureBtn.setText(twoButton);
		dialogMsgTv.setText(dialogMsg);
		alertDialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
		alertDialog.show();
	}

	/**
	 * Not cancelable: the only way to close it is the single sure button, which leads to onSure.
	 */
	public void showTipDialog(Context context, String title,String content, String buttonText){
		loadTipsView(context);
		alertDialog = new Dialog(context, R.style.dialog);
		alertDialog.setContentView(view);
		alertDialog.setCancelable(false);
		// 设置dialogMsgTv

		sureBtn.setText(buttonText);
		dialogMsgTv.setText(content);
		titleTv.setText(title);
		// Fake bold draws the title heavier through the paint without needing a bold typeface.
		titleTv.getPaint().setFakeBoldText(true);//加粗
		alertDialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
		alertDialog.show();
	}

	/**
	 * close decides whether the back key may dismiss the tip.
	 */
	public void showTipDialog(Context context, String title,String content, String buttonText,boolean close){
		loadTipsView(context);
		alertDialog = new Dialog(context, R.style.dialog);
		alertDialog.setContentView(view);
		alertDialog.setCancelable(close);
		// 设置dialogMsgTv
		sureBtn.setText(buttonText);
		dialogMsgTv.setText(content);
		titleTv.setText(title);
		titleTv.getPaint().setFakeBoldText(true);//加粗
		alertDialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
		alertDialog.show();
	}
	
	public OnSureBtnClickListener getmOnSureBtnClickListener() {
		return mOnSureBtnClickListener;
	}

	public void setmOnSureBtnClickListener(
			OnSureBtnClickListener mOnSureBtnClickListener) {
		this.mOnSureBtnClickListener = mOnSureBtnClickListener;
	}

	public OnCancelBtnClickListener getmOnCancelBtnClickListener() {
		return mOnCancelBtnClickListener;
	}

	public void setmOnCancelBtnClickListener(
			OnCancelBtnClickListener mOnCancelBtnClickListener) {
		this.mOnCancelBtnClickListener = mOnCancelBtnClickListener;
	}

	@Override
	public void onClick(View v) {
		// The remind and alert layouts use the same button ids, and the tip layout uses the same
		// sure id, so one switch serves every dialog type.
		switch (v.getId()) 
		{
			case R.id.button_cancell  :
				if (alertDialog != null) 
				{
					// The dialog is dismissed before the callback runs, so a listener that shows
					// another dialog through this factory replaces alertDialog after this one is
					// already gone.
					alertDialog.dismiss();
					if(mOnCancelBtnClickListener!=null)
					{
						mOnCancelBtnClickListener.onCancel();
					}
				}
				break;
			case R.id.button_sure  :
				if (alertDialog != null) 
				{
					alertDialog.dismiss();
					if(mOnSureBtnClickListener!=null)
					{
						mOnSureBtnClickListener.onSure();
					}
				}
				break;
			default :
				break;
		}
	}

	public interface OnSureBtnClickListener {
		void onSure();
	}
	
	public interface OnCancelBtnClickListener {
		void onCancel();
	}

	public interface OnDialogItemSelectedListener {

		void onSelected(int selectedItemIndex);

	}

	/**
	 * The first call creates the instance; later calls return the same one.
	 */
	public static DialogFactory getInstance(){
		if (mDialogFactory==null){
			mDialogFactory = new DialogFactory();
		}
		return mDialogFactory;
	}



}
