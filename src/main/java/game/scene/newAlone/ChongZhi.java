/*
 * Runs an in-game recharge panel where the player picks a number of flowers and pays for them,
 * then sees a success or failure panel. Init lays out sprites and buttons relative to the header
 * strip and creates a native edit dialog on the UI thread. update runs each frame: it redraws the
 * counters, leaves to XSGame on an outside tap, back key or close button, and opens the dialog
 * when the count is tapped. A buy tap starts a handler chain: GetUrl.getUrl, then a 3002 message
 * starts PayOrder.pay, whose 5000 result reaches cancelDialog. The fields flowers, isshow and
 * iscanclick are shared by the game loop, the UI thread callbacks and a background thread.
 */
package game.scene.newAlone;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tendcloud.tenddata.TCAgent;

import es7xa.rt.XBitmap;
import es7xa.rt.XButton;
import es7xa.rt.XColor;
import es7xa.rt.XInput;
import es7xa.rt.XSprite;
import es7xa.rt.XVal;

import ex7xa.game.scene.SBase;

import game.scene.XSGame;

import main.alipay.GetUrl;
import main.alipay.PayOrder;
import main.alipay.PayResult;
import main.box.data.DRemberValue;
import main.disanfang.mTast;
import main.rbrs.XGameValue;
import main.test.opalyer.OrgPlayerActivity;
import main.zhangyue.MyUtils;

public class ChongZhi extends SBase {

	private XButton flowerNumButton; // 输入框
	private XButton buyNowButton; // 立即购买按钮
	private XButton closeXButton; // 关闭按钮
	private XSprite textInfoSprite; // 1朵花==1元信息

	private XSprite flowerNumBackSprite; // 输入框背景
	private XSprite textFlowerSprite; // 您已送过**朵鲜花
	private XSprite textUnitSprite; // 朵
	private XSprite backbottomSprite; // 底部背景
	private XSprite backtopSprite; // 顶部布局
	private XSprite textRechargeSprite; // 充值
	private XSprite flowerBitSprite; // 鲜花图标
	private XSprite tipSprite; // 提示

	private XSprite buyFinalSpriteSuccess; // 购买成功
	private XSprite buyFinalSpriteFail; // 购买失败
	private XButton closeFinalButton; // 购买后关闭按钮

	/**
	 * Created once on the UI thread in Init and shown from update. Its callbacks write input,
	 * flowers and isshow back into this scene.
	 */
	private Cocos2dxEditBoxDialog boxDialog;
	/**
	 * Raw text last read from the dialog, kept only to be parsed into flowers.
	 */
	private String input; // 输入的鲜花数量

	/**
	 * Count to buy. It starts at 1 and is replaced by the dialog's parsed value, or by 1 on a
	 * parse error. It is passed to PayOrder.pay, added to DRemberValue.Flowers on success, and
	 * reset to 1 by the background writer.
	 */
	private int flowers; // 选中的鲜花数量
	/**
	 * True from the count tap until the dialog accepts a value. While it is set, update stops
	 * redrawing the text and ignores the count, close and buy buttons.
	 */
	private boolean isshow; // 是否显示输入框
	/**
	 * Cleared at the buy tap and set again only when closeFinalButton is clicked. While it is
	 * false, outside taps, back, close and buy are all ignored.
	 */
	private boolean iscanclick; // 支付进行中时不允许点击
	/**
	 * Created by initDialog on the UI thread, then cancelled and nulled by cancelDialog.
	 */
	private ProgressDialog progressDialog = null; // 显示等待界面, 支付完成后关闭

	@Override
	public void Init() {

		DRemberValue.showTan = false;

		// Resets per-entry state, so a new ChongZhi always opens with a count of 1 and every
		// control enabled.
		input = "";
		flowers = 1;
		isshow = false;
		iscanclick = true;

		// Header strip, 412x68 at (273,143). Most other widgets are positioned from it or from the
		// body below, and z 10001 puts the panel above the game layers.
		backtopSprite = new XSprite(412, 68, new XColor(0xef, 0xef, 0xef));
		backtopSprite.x = 273;
		backtopSprite.y = 143;
		backtopSprite.setZ(10001);

		// Body starts at 143 + 68 = 211, directly under the header, so the panel spans y 143..398
		// (211 + 187). update uses this range for its outside-tap test.
		backbottomSprite = new XSprite(412, 187, new XColor(251, 251, 251));
		backbottomSprite.x = 273;
		backbottomSprite.y = 211;
		backbottomSprite.setZ(backtopSprite.z);

		textFlowerSprite = new XSprite(412, 27, new XColor(0, 0, 0, 0));
		textFlowerSprite.x = backtopSprite.x + 36;
		// Transparent text line at y 211 + 20 = 231, redrawn every frame in update with the
		// running flower total.
		textFlowerSprite.y = backbottomSprite.y + 20;
		textFlowerSprite.setZ(backbottomSprite.z + 1);

		textRechargeSprite = new XSprite(44, 51, new XColor(0, 0, 0, 0));
		textRechargeSprite.x = backtopSprite.x + 36;
		// y = 231 + 27 + 20 = 278, and x = 273 + 36 = 309. The count button, unit, icon and info
		// text all share this row.
		textRechargeSprite.y = textFlowerSprite.y + textFlowerSprite.height + 20;
		textRechargeSprite.setZ(backtopSprite.z + 1);

		// White 83x31 count field. Its label is redrawn each frame in update, so the "1" passed
		// here is only the initial text.
		flowerNumButton = new XButton(colorToBitmap(83, 31, new XColor(255, 255, 255)), null, "1", null, false, false, 0,
				new XColor(0, 0, 0, 0));
		// x = 309 + 44 + 4 = 357. The button sits 2 px above the row so that its frame lines up.
		flowerNumButton.setX(textRechargeSprite.x + textRechargeSprite.width + 4);
		flowerNumButton.setY(textRechargeSprite.y - 2);
		flowerNumButton.setZ(textRechargeSprite.z + 1);
		flowerNumButton.setFade(1, 1);
		flowerNumButton.setVisible(true);

		String tip = "点击输入框可更改购买鲜花数量。";
		// Sprite width is measured from the tip text at size 18, so the sprite is exactly as wide
		// as the drawn string.
		tipSprite = new XSprite((int) getAdvanceWidth(tip, 18), 21, new XColor(0, 0, 0, 0));
		tipSprite.x = textRechargeSprite.x;
		tipSprite.y = flowerNumButton.getY() + flowerNumButton.height() + 10;
		tipSprite.setZ(textRechargeSprite.z);

		// Orange frame 2 px larger on every side (87x35 at 355,276), drawn at a lower z so that it
		// shows as a border around the count button.
		flowerNumBackSprite = new XSprite(flowerNumButton.width() + 4, flowerNumButton.height() + 4, new XColor(241, 123,
				9));
		flowerNumBackSprite.x = flowerNumButton.getX() - 2;
		flowerNumBackSprite.y = flowerNumButton.getY() - 2;
		flowerNumBackSprite.setZ(textRechargeSprite.z);

		textUnitSprite = new XSprite(23, 51, new XColor(0, 0, 0, 0));
		// Placed after the button: 357 + 83 + 2 = 442.
		textUnitSprite.x = flowerNumButton.getX() + flowerNumButton.width() + 2;
		textUnitSprite.y = textRechargeSprite.y;
		textUnitSprite.setZ(textRechargeSprite.z);

		flowerBitSprite = new XSprite(XBitmap.ABitmap("system/newalone/flowers.png"));
		flowerBitSprite.x = textUnitSprite.x + textUnitSprite.width + 11;
		flowerBitSprite.y = textRechargeSprite.y;
		flowerBitSprite.setZ(textRechargeSprite.z);
		flowerBitSprite.fadeTo(1, 1);
		flowerBitSprite.visible = true;

		textInfoSprite = new XSprite(184, 27, new XColor(0, 0, 0, 0));
		textInfoSprite.x = flowerBitSprite.x + flowerBitSprite.width + 11;
		textInfoSprite.y = textRechargeSprite.y;
		textInfoSprite.setZ(textRechargeSprite.z);

		// Transparent 89x53 hit area. The visible label is painted into draw1 further down.
		buyNowButton = new XButton(colorToBitmap(89, 53, new XColor(0, 0, 0, 0)), null, "立即购买", null, false, false, 0,
				new XColor(0, 0, 0, 0));
		buyNowButton.setX(backtopSprite.x + 286);
		// Sits under the row at y = 278 + 51 + 20 = 349, aligned to x = 273 + 286 = 559.
		buyNowButton.setY(textRechargeSprite.y + textRechargeSprite.height + 20);
		buyNowButton.setZ(textRechargeSprite.z);
		buyNowButton.setFade(1, 1);
		buyNowButton.setVisible(true);

		closeXButton = new XButton(XBitmap.ABitmap("system/newalone/close.png"), null, "", null, false, false, 1,
				new XColor(0, 0, 0, 0));
		// Straddles the header's top-right corner: it is shifted left by two thirds of its own
		// width and up by a third of its height. The integer division truncates, e.g. a width of
		// 40 gives 40/3*2 = 26.
		closeXButton.setX(backtopSprite.x + backtopSprite.width - closeXButton.width() / 3 * 2);
		closeXButton.setY(backtopSprite.y - closeXButton.height() / 3);
		closeXButton.setZ(backtopSprite.z + 1);
		closeXButton.setFade(1, 1);

		buyFinalSpriteSuccess = new XSprite(XBitmap.ABitmap("system/other/buysuess.png"));
		// Result images are centred in game space and placed 10 z-levels above the panel, so they
		// cover it.
		buyFinalSpriteSuccess.x = (XVal.GWidth - buyFinalSpriteSuccess.width) / 2;
		buyFinalSpriteSuccess.y = (XVal.GHeight - buyFinalSpriteSuccess.height) / 2;
		buyFinalSpriteSuccess.setZ(textRechargeSprite.z + 10);
		buyFinalSpriteSuccess.visible = false;

		buyFinalSpriteFail = new XSprite(XBitmap.ABitmap("system/other/buyfail.png"));
		buyFinalSpriteFail.x = buyFinalSpriteSuccess.x;
		buyFinalSpriteFail.y = buyFinalSpriteSuccess.y;
		buyFinalSpriteFail.setZ(buyFinalSpriteSuccess.z);
		buyFinalSpriteFail.visible = false;

		// Invisible 183x60 hit area shown only together with a result image. Clicking it dismisses
		// the result.
		closeFinalButton = new XButton(colorToBitmap(183, 60, new XColor(0, 0, 0, 0)), null, "", null, false, false, 1,
				new XColor(0, 0, 0, 0));
		closeFinalButton.setX((XVal.GWidth - closeFinalButton.width()) / 2);
		// Vertical position is scaled from a 540-high layout, e.g. GHeight 720 gives 720*286/540 =
		// 381.
		closeFinalButton.setY(XVal.GHeight * 286 / 540);
		closeFinalButton.setZ(buyFinalSpriteFail.z + 1);
		closeFinalButton.setFade(1, 1);
		closeFinalButton.setVisible(false);

		// 字体
		backtopSprite.drawText("充值", 33, 22, new XColor(92, 92, 92), 26, 0,
				new XColor(92, 92, 92));
		textRechargeSprite.drawText("充值", 0, 0, new XColor(92, 92, 92), 23, 0, new XColor(92, 92, 92));
		textUnitSprite.drawText("朵", 0, 0, new XColor(92, 92, 92), 23, 0, new XColor(92, 92, 92));
		buyNowButton.draw1.drawText("立即购买", 0, 0, new XColor(255, 102, 0), 23, 0, new XColor(255, 102, 0));
		textInfoSprite.drawText("(1朵花=1元)", 0, 0, new XColor(255, 102, 0), 23, 0, new XColor(92, 92, 92));
		tipSprite.drawText(tip, 0, 0, new XColor(255, 102, 0), 18, 0, new XColor(92, 92, 92));

		((OrgPlayerActivity) XVal.context).runOnUiThread(new Runnable() {

			@Override
			public void run() {

				if (boxDialog == null) {
					boxDialog = new Cocos2dxEditBoxDialog(XVal.context, "输入要充值的鲜花数量", "", 5, 1, 4, 9);
				}
			}
		});

	}

	/**
	 * Each widget is disposed and nulled behind a null check, so a second call does nothing.
	 * boxDialog and progressDialog are not touched here.
	 */
	@Override
	public void dispose() {
		if (backtopSprite != null) {
			backtopSprite.dispose();
			backtopSprite = null;
		}
		if (backbottomSprite != null) {
			backbottomSprite.dispose();
			backbottomSprite = null;
		}
		if (textFlowerSprite != null) {
			textFlowerSprite.dispose();
			textFlowerSprite = null;
		}
		if (textRechargeSprite != null) {
			textRechargeSprite.dispose();
			textRechargeSprite = null;
		}
		if (textUnitSprite != null) {
			textUnitSprite.dispose();
			textUnitSprite = null;
		}
		if (flowerBitSprite != null) {
			flowerBitSprite.dispose();
			flowerBitSprite = null;
		}

		if (flowerNumButton != null) {
			flowerNumButton.dispose();
			flowerNumButton = null;
		}
		if (buyNowButton != null) {
			buyNowButton.dispose();
			buyNowButton = null;
		}
		if (textInfoSprite != null) {
			textInfoSprite.dispose();
			textInfoSprite = null;
		}
		if (closeXButton != null) {
			closeXButton.dispose();
			closeXButton = null;
		}

		if (flowerNumBackSprite != null) {
			flowerNumBackSprite.dispose();
			flowerNumBackSprite = null;
		}
		if (tipSprite != null) {
			tipSprite.dispose();
			tipSprite = null;
		}
		if (closeFinalButton != null) {
			closeFinalButton.dispose();
			closeFinalButton = null;
		}
		if (buyFinalSpriteFail != null) {
			buyFinalSpriteFail.dispose();
			buyFinalSpriteFail = null;
		}
		if (buyFinalSpriteSuccess != null) {
			buyFinalSpriteSuccess.dispose();
			buyFinalSpriteSuccess = null;
		}

	}

	@Override
	public void update() {

		// Redrawn every frame while the dialog is closed, so an increment made by a successful
		// payment appears at once.
		if (textFlowerSprite != null && !isshow) {
			textFlowerSprite.clearBitmap();
			textFlowerSprite.drawText("您已送过 " + DRemberValue.Flowers + " 朵鲜花", 0, 0, new XColor(92, 92, 92), 23, 0,
					new XColor(92, 92, 92));
			textFlowerSprite.updateBitmap();
		}

		// 点击窗口外部时关闭
		if (XInput.OnTouchDown && iscanclick
				&& ((XInput.TouchX * XVal.GWidth / DRemberValue.device.height < backtopSprite.x)
					|| (XInput.TouchX * XVal.GWidth / DRemberValue.device.height > backtopSprite.x + backtopSprite.width)
					|| (XInput.TouchY * XVal.GHeight / DRemberValue.device.width < backtopSprite.y)
					|| (XInput.TouchY * XVal.GHeight / DRemberValue.device.width > backbottomSprite.y + backbottomSprite.height))) {
			// The touch flags are consumed so that the next scene does not act on the same tap.
			XInput.OnTouchDown = false;
			XInput.OnTouchUp = false;
			// Widgets are freed before the scene is swapped. The else branch does not run in this
			// frame, so no disposed widget is touched afterwards.
			dispose();
			XVal.scene = new XSGame();
		} else if (iscanclick && XInput.BackButton) {
			XInput.BackButton = false;
			dispose();
			XVal.scene = new XSGame();
		} else {

			// Closing a result panel is the only place iscanclick is set back to true.
			if ((buyFinalSpriteFail.visible || buyFinalSpriteSuccess.visible) && (closeFinalButton != null)
					&& closeFinalButton.isClick()) {
				closeFinalButton.setVisible(false);
				buyFinalSpriteFail.visible = false;
				buyFinalSpriteSuccess.visible = false;
				iscanclick = true;
			}
			// ********************判断是否点击输入框********************//
			if (!isshow) {
				flowerNumButton.draw1.clearBitmap();
				flowerNumButton.draw1.drawText(flowers + "", (int) ((flowerNumButton.width() - getAdvanceWidth(flowers
						+ "", 23)) / 2), 2, new XColor(92, 92, 92), 23, 0, new XColor(92, 92, 92));
				flowerNumButton.draw1.updateBitmap();
			}
			// isshow is set before the UI-thread post, so later frames neither repost the dialog
			// nor redraw over it.
			if ((flowerNumButton != null) && flowerNumButton.isClick() && iscanclick && !isshow) {

				isshow = true;
				((OrgPlayerActivity) XVal.context).runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// 显示输入框窗口

						boxDialog.show();

					}
				});
			}

			// ********************判断是否点击关闭按钮********************//
			if (closeXButton != null) {
				// The close button is ignored while the dialog is open or a payment is running.
				if (closeXButton.isClick() && !isshow && iscanclick) {
					dispose();
					XVal.scene = new XSGame();

				}
			}

			// ********************判断是否点击购买按钮********************//
			if (buyNowButton != null) {
				// iscanclick is cleared at once so that taps in later frames cannot start a second
				// payment.
				if (buyNowButton.isClick() && !isshow && flowers > 0 && iscanclick) {
					iscanclick = false;
					((OrgPlayerActivity) XVal.context).runOnUiThread(new Runnable() {
						// Kept in a field because the 3002 case passes this same handler to
						// PayOrder, which lets the result come back through handleMessage.
						private Handler handler;

						public void run() {
							// Spinner shown first. cancelDialog hides it in the 404, success and
							// other-failure cases.
							initDialog(XVal.context);

							// Built inside run(), so it is bound to the UI thread's looper, and
							// each case runs there.
							handler = new Handler() {
								public void handleMessage(Message msg) {
									super.handleMessage(msg);
									switch (msg.what) {
									// Shows the connection-failure toast and the failure panel.
									case 404:
										cancelDialog("与服务器连接失败", 1);
										break;

									// Starts the order for the current flowers value and asks for
									// the result under message code 5000.
									case 3002:
										PayOrder order = new PayOrder(XVal.context);
										order.pay(handler, flowers, 5000);
										break;

									// msg.obj carries the result string that PayResult parses.
									// Only its status string decides the branch below.
									case 5000:
										// 获取支付信息
										PayResult payResult = new PayResult((String) msg.obj);
										// 获取交易结果
										payResult.getResult();
										// 获取交易状态
										String resultStatus = payResult.getResultStatus();

										// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
										if (TextUtils.equals(resultStatus, "9000")) {

											// State 0 shows the success panel.
											cancelDialog("支付成功", 0);
											// 购买成功后上报统计事件
											TCAgent.onEvent(XVal.context, DRemberValue.gameName, flowers + "朵鲜花"
													+ "商品购买成功");
											// The local total is raised at once. The write-back
											// runs off the UI thread with the order id held in
											// XGameValue, and only afterwards resets flowers to 1.
											DRemberValue.Flowers += flowers;
											new Thread(new Runnable() {
												public void run() {
													MyUtils.writeFlowers(flowers, XGameValue.mer_order_id);
													flowers = 1;
												}
											}).start();

										} else if (TextUtils.equals(resultStatus, "8000")) {

											// This status only shows a toast. The spinner stays up
											// and iscanclick stays false, so the panel stays
											// locked.
											mTast.showToast(XVal.context, "支付结果确认中");

										} else {
											// 支付失败
											cancelDialog("支付失败 错误代码:" + resultStatus, 1);
											System.out.println("支付失败 错误代码:" + resultStatus);
										}
										break;
									}
								}
							};
							// Hands the handler to GetUrl.getUrl. The 3002 and 404 cases above are
							// this handler's entries for continuing to payment or reporting
							// failure.
							GetUrl.getUrl(handler);

						}
					});

				}
			}
		}
	}

	/*** 关闭等待界面 */
	private void cancelDialog(String info, int state) {

		// The toast is shown first, before the panel state changes.
		if (info != "" && info != null) {
			mTast.showToast(XVal.context, info);
		}
		// The catch logs and carries on, so a null or already-cancelled progressDialog still leads
		// to the result panel below.
		try {
			progressDialog.cancel();
			progressDialog = null;
		} catch (Exception e) {
			System.out.println("pay_progressDialog error_" + e.toString());
		}

		// 0 selects the success image and any other value the failure image. closeFinalButton
		// becomes clickable in both cases.
		if (state == 0) {
			buyFinalSpriteSuccess.visible = true;
		} else {
			buyFinalSpriteFail.visible = true;
		}
		closeFinalButton.setVisible(true);

	}

	/**************************************
	 * 传入宽与高创建一个位图
	 * 
	 * @param w
	 *            宽
	 * @param h
	 *            高
	 * @param clr
	 *            背景色
	 * @return 返回创建的位图
	 **************************************/
	private Bitmap colorToBitmap(int w, int h, XColor clr) {
		// Starts from a bitmap of the requested size and fills it only when clr is non-null. A
		// fully transparent colour paints nothing visible, which is how the hit-area buttons above
		// are made.
		Bitmap spt = XBitmap.CBitmap(w, h);
		if (clr != null) {
			Canvas dc = new Canvas(spt);
			Paint pnt = new Paint();
			pnt.setColor(clr.CColor());
			dc.drawRect(new Rect(0, 0, w, h), pnt);
		}
		return spt;
	}

	// 初始化等待对话框
	private void initDialog(Context mContext) {

		// Runs on the UI thread from the buy runnable. setCancelable(true) lets the user dismiss
		// the spinner; cancelDialog still cancels and nulls it later.
		progressDialog = new ProgressDialog(mContext);
		progressDialog.setTitle("橙光游戏中心");
		progressDialog.setMessage("支付中...");
		progressDialog.setCancelable(true);

		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

		progressDialog.show();
	}

	private float getAdvanceWidth(String text, int size) {

		// A fresh Paint per call. The width is measured at the given pixel size, and the colour
		// has no effect on measureText.
		Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mTextPaint.setTextSize(size);
		mTextPaint.setColor(Color.WHITE);

		return mTextPaint.measureText(text);
	}

	// 输入框
	class Cocos2dxEditBoxDialog extends Dialog {

		/**
		 * Input mode codes mapped to InputType in onCreate. This scene passes 5, which becomes
		 * TYPE_CLASS_NUMBER.
		 */
		private final int kEditBoxInputModeAny = 0;
		private final int kEditBoxInputModeEmailAddr = 1;
		private final int kEditBoxInputModeNumeric = 2;
		private final int kEditBoxInputModePhoneNumber = 3;
		private final int kEditBoxInputModeUrl = 4;
		private final int kEditBoxInputModeDecimal = 5;
		private final int kEditBoxInputModeSingleLine = 6;

		/**
		 * Flag codes. This scene passes 1, which becomes TYPE_TEXT_FLAG_NO_SUGGESTIONS.
		 */
		private final int kEditBoxInputFlagPassword = 0;
		private final int kEditBoxInputFlagSensitive = 1;
		private final int kEditBoxInputFlagInitialCapsWord = 2;
		private final int kEditBoxInputFlagInitialCapsSentence = 3;
		private final int kEditBoxInputFlagInitialCapsAllCharacters = 4;

		/**
		 * Return-key codes. This scene passes 4, which adds IME_ACTION_GO.
		 */
		private final int kKeyboardReturnTypeDefault = 0;
		private final int kKeyboardReturnTypeDone = 1;
		private final int kKeyboardReturnTypeSend = 2;
		private final int kKeyboardReturnTypeSearch = 3;
		private final int kKeyboardReturnTypeGo = 4;

		private final String mTitle;
		private final String mMessage;
		private final int mInputMode;
		private final int mInputFlag;
		private final int mReturnType;
		private final int mMaxLength;

		private Button mButtonOK;

		private EditText mInputEditText;

		private int mInputModeConstraints;
		private int mInputFlagConstraints;
		private boolean mIsMultiline;

		private TextView mTextViewTitle;

		public Cocos2dxEditBoxDialog(final Context pContext, final String pTitle, final String pMessage,
				final int pInputMode, final int pInputFlag, final int pReturnType, final int pMaxLength) {
			// Full-screen translucent theme without a title bar. onCreate darkens it with a
			// half-transparent black background.
			super(pContext, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

			this.mTitle = pTitle;
			this.mMessage = pMessage;
			this.mInputMode = pInputMode;
			this.mInputFlag = pInputFlag;
			this.mReturnType = pReturnType;
			this.mMaxLength = pMaxLength;

		}

		@Override
		protected void onCreate(final Bundle pSavedInstanceState) {
			super.onCreate(pSavedInstanceState);

			// 半透明窗口背景
			getWindow().setBackgroundDrawable(new ColorDrawable(0x80000000));

			// 窗体布局
			LinearLayout layout = new LinearLayout(getContext());
			layout.setOrientation(LinearLayout.VERTICAL);

			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);

			// 标题
			this.mTextViewTitle = new TextView(getContext());
			LinearLayout.LayoutParams textviewParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// 10 dp side margins converted to pixels, e.g. 20 px at density 2.0.
			textviewParams.leftMargin = textviewParams.rightMargin = this.convertDipsToPixels(10.0f);

			this.mTextViewTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);// 设置字体大小
			layout.addView(this.mTextViewTitle, textviewParams);

			// 按钮布局
			LinearLayout childLayout = new LinearLayout(getContext());
			childLayout.setOrientation(LinearLayout.HORIZONTAL);

			LinearLayout.LayoutParams childLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);

			// 创建 EditTextView
			this.mInputEditText = new EditText(getContext());
			LinearLayout.LayoutParams editTextParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			editTextParams.leftMargin = editTextParams.rightMargin = this.convertDipsToPixels(10.0f);
			// Weight 1 lets the edit field take all the row width left over beside the OK button.
			editTextParams.weight = 1.0f;

			childLayout.addView(this.mInputEditText, editTextParams);

			// 确定按钮
			this.mButtonOK = new Button(getContext());
			this.mButtonOK.setText("确定");
			// This OnClickListener is the inner class defined at the end, not View's interface
			// directly.
			this.mButtonOK.setOnClickListener(new OnClickListener());
			LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			buttonParams.leftMargin = this.convertDipsToPixels(0.0f);
			buttonParams.rightMargin = this.convertDipsToPixels(10.0f);
			childLayout.addView(this.mButtonOK, buttonParams);

			// 布局加入到窗体
			layout.addView(childLayout, childLayoutParams);

			// 确定对话框的主视图
			this.setContentView(layout, layoutParams);

			this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

			// 设置提示视图
			this.mTextViewTitle.setText(this.mTitle);

			// 设置输入框的文本
			this.mInputEditText.setText(this.mMessage);

			// 设置IME选项标志
			int oldImeOptions = this.mInputEditText.getImeOptions();
			this.mInputEditText.setImeOptions(oldImeOptions
					| EditorInfo.IME_ACTION_GO);
			oldImeOptions = this.mInputEditText
					.getImeOptions();

			// Selects the base input class from mInputMode.
			switch (this.mInputMode) {
			case kEditBoxInputModeAny:
				this.mInputModeConstraints = InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_FLAG_MULTI_LINE;
				break;

			case kEditBoxInputModeEmailAddr:
				this.mInputModeConstraints = InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
				break;

			case kEditBoxInputModeNumeric:
				this.mInputModeConstraints = InputType.TYPE_CLASS_NUMBER
						| InputType.TYPE_NUMBER_FLAG_SIGNED;
				break;

			case kEditBoxInputModePhoneNumber:
				this.mInputModeConstraints = InputType.TYPE_CLASS_PHONE;
				break;

			case kEditBoxInputModeUrl:
				this.mInputModeConstraints = InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_URI;
				break;

			case kEditBoxInputModeDecimal:
				this.mInputModeConstraints = InputType.TYPE_CLASS_NUMBER;
				break;

			case kEditBoxInputModeSingleLine:
				this.mInputModeConstraints = InputType.TYPE_CLASS_TEXT;
				break;
			}

			// 文本框是否多行
			if (this.mIsMultiline) {
				this.mInputModeConstraints = this.mInputModeConstraints
						| InputType.TYPE_TEXT_FLAG_MULTI_LINE;
			}

			// 添加模式和标志
			this.mInputEditText.setInputType(this.mInputModeConstraints
					| this.mInputFlagConstraints);

			// With flag 1 the final type below is TYPE_CLASS_NUMBER |
			// TYPE_TEXT_FLAG_NO_SUGGESTIONS, so the keyboard offers digits.
			switch (this.mInputFlag) {
			case kEditBoxInputFlagPassword:
				this.mInputFlagConstraints = InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD;
				break;

			case kEditBoxInputFlagSensitive:
				this.mInputFlagConstraints = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
				break;

			case kEditBoxInputFlagInitialCapsWord:
				this.mInputFlagConstraints = InputType.TYPE_TEXT_FLAG_CAP_WORDS;
				break;

			case kEditBoxInputFlagInitialCapsSentence:
				this.mInputFlagConstraints = InputType.TYPE_TEXT_FLAG_CAP_SENTENCES;
				break;

			case kEditBoxInputFlagInitialCapsAllCharacters:
				this.mInputFlagConstraints = InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS;
				break;
			}

			this.mInputEditText.setInputType(this.mInputFlagConstraints
					| this.mInputModeConstraints);

			// 设置返回键类型
			switch (this.mReturnType) {
			case kKeyboardReturnTypeDefault:
				this.mInputEditText.setImeOptions(oldImeOptions
						| EditorInfo.IME_ACTION_NONE);
				break;

			case kKeyboardReturnTypeDone:
				this.mInputEditText.setImeOptions(oldImeOptions
						| EditorInfo.IME_ACTION_DONE);
				break;

			case kKeyboardReturnTypeSend:
				this.mInputEditText.setImeOptions(oldImeOptions
						| EditorInfo.IME_ACTION_SEND);
				break;

			case kKeyboardReturnTypeSearch:
				this.mInputEditText.setImeOptions(oldImeOptions
						| EditorInfo.IME_ACTION_SEARCH);
				break;

			case kKeyboardReturnTypeGo:
				this.mInputEditText.setImeOptions(oldImeOptions
						| EditorInfo.IME_ACTION_GO);
				break;

			default:
				this.mInputEditText.setImeOptions(oldImeOptions
						| EditorInfo.IME_ACTION_NONE);
				break;
			}

			// 设置最大长度
			if (this.mMaxLength > 0) {
				this.mInputEditText
						.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
								this.mMaxLength) });
			}
			// Deferred 200 ms after onCreate. It focuses the field, puts the cursor at the end and
			// then asks the input method to show the keyboard for that focused view.
			Handler initHandler = new Handler();
			initHandler.postDelayed(
					new Runnable() {
						@Override
						public void run() {
							Cocos2dxEditBoxDialog.this.mInputEditText
									.requestFocus();
							Cocos2dxEditBoxDialog.this.mInputEditText
									.setSelection(Cocos2dxEditBoxDialog.this.mInputEditText
											.length());
							Cocos2dxEditBoxDialog.this.openKeyboard();
						}
					}, 200);

			// 监听软键盘的输入
			mInputEditText.addTextChangedListener(new TextWatcher() {

				// 编辑框的内容发生改变之前的回调方法
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				// 编辑框的内容改变的时候的回调方法, 不允许以0开头
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {

					System.out.println("cc  " + s + " " + start + " " + before
							+ " " + count);
					// Only when characters were inserted: if the text now starts with "0" the
					// whole field is cleared. For example, typing "0" into an empty field leaves
					// it empty. The nested setText call re-enters with count 0, so it does not
					// loop.
					if (count >= 1) {
						String str = s.toString().subSequence(0, 1).toString();
						if (str.equals("0")) {
							mInputEditText.setText("");
						}
					}

				}

				// 编辑框改变完成之后的回调方法
				public void afterTextChanged(Editable s) {

				}

			});

			// 监听软键盘确定
			this.mInputEditText
					.setOnEditorActionListener(new TextView.OnEditorActionListener() {
						@Override
						public boolean onEditorAction(final TextView v,
								final int actionId, final KeyEvent event) {
							boolean ret = false;

							// Accepts any editor action other than IME_NULL (0), and an IME_NULL
							// key-down such as a hardware Enter.
							if (actionId != EditorInfo.IME_NULL
									|| (actionId == 0 && event != null && event
											.getAction() == KeyEvent.ACTION_DOWN)) {

								input = mInputEditText.getText().toString();
								try {
									// An empty or invalid string throws here. The toast and count
									// 1 follow, but unlike the OK button this path still closes
									// the dialog.
									flowers = Integer.valueOf(input);
								} catch (NumberFormatException e) {
									// 转换失败

									mTast.showToast(XVal.context, "输入的数字不合法");
									flowers = 1;
								}

								// Clearing isshow lets update redraw the count and re-enables the
								// buttons on the next frame.
								isshow = false;
								// Reset to "1". onStart overwrites it with the current flowers the
								// next time the dialog opens.
								mInputEditText.setText("1");

								closeKeyboard();
								Cocos2dxEditBoxDialog.this.dismiss();

								ret = true;
							}

							return ret;
						}

					});

		}

		private int convertDipsToPixels(final float pDIPs) {
			final float scale = this.getContext().getResources()
					.getDisplayMetrics().density;
			// Rounded to whole pixels, e.g. 10 dp at density 1.5 gives 15.
			return Math.round(pDIPs * scale);
		}

		private void openKeyboard() {
			final InputMethodManager imm = (InputMethodManager) this.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Flags 0 request the keyboard without forcing it.
			imm.showSoftInput(this.mInputEditText, 0);
		}

		private void closeKeyboard() {
			final InputMethodManager imm = (InputMethodManager) this.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Uses the field's window token, so it must run before dismiss() detaches the window.
			imm.hideSoftInputFromWindow(this.mInputEditText.getWindowToken(), 0);
		}

		@Override
		protected void onStart() {
			super.onStart();
			// Refilled on every show with the current count, e.g. 1 again after a successful
			// purchase's background reset.
			this.mInputEditText.setText(flowers + "");
		} // end of onStart

		/**
		 * Handles the OK button. Unlike the keyboard action, a bad value keeps the dialog open.
		 */
		class OnClickListener implements android.view.View.OnClickListener {

			@Override
			public void onClick(View v) {
				input = mInputEditText.getText().toString();
				try {
					flowers = Integer.valueOf(input);
				} catch (NumberFormatException e) {
					// 转换失败
					mTast.showToast(XVal.context, "输入的数字不合法,请重新输入");
					// On a parse failure the field and count reset to 1 and the method returns
					// early, so isshow stays true and the game panel stays locked until a valid
					// value is confirmed.
					flowers = 1;
					mInputEditText.setText("1");
					return;
				}

				// A valid number is accepted as-is, then the keyboard and dialog close in that
				// order.
				isshow = false;
				closeKeyboard();
				Cocos2dxEditBoxDialog.this.dismiss();
			}

		}

	}
}
