/*
 * Holds process-wide static game state (resource path prefixes, shared canvas, data and
 * interpreter references, display settings, service URLs) and builds a save-slot screenshot.
 * MakeScene paints visible pictures, message window parts and choice buttons onto a full-size
 * bitmap through drawBitmap, then shrinks the result by the saved zoom percentage. The four
 * Message* flags work one shot at a time: they must be set true before each MakeScene call for
 * those parts to appear, and MakeScene clears each one after drawing it. addScui swaps the current
 * XSCUI scene for a new one built from CUIFromIndex when inSCuiOpenScui has been set.
 */
package main.rbrs;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import es7xa.rt.XButton;
import es7xa.rt.XSprite;
import es7xa.rt.XVal;

import game.canvas.CMain;
import game.data.DGameSystem;
import game.data.DMain;
import game.data.DMovePic;
import game.interpreter.IMain;
import game.scene.XSCUI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.box.data.DFileData;
import main.hot.HotPath;

public class XGameValue {
    /**
     * Folder prefixes for UI, button and miscellaneous images; callers append a file name to them.
     */
    public static final String XUIPath = "Graphics/UI/";

    public static final String XButtonPath = "Graphics/Button/";

    public static final String XOtherPath = "Graphics/Other/";

    public static CMain canvas;

    public static DMain data;

    public static String fileurl;

    public static int AutoWaitCount = 60;

    public static HotPath hotPath;

    public static XTOFont font;

    public static IMain logic;

    public static boolean IsAntiAlias = true;

    public static boolean IsHeightAntiAnias = true;

    public static boolean IsUserBitmapFont = true;

    public static int ReadSpeed = 2;

    public static float fpsZoom = 1;

    public static float FontZoom = 1.0f;

    public static int CurFontSize = 18;

    public static boolean IsButtonTwice = true;

    public static long gameTime;

    public static String GamePath = "";

    public static int DataVersion;

    public static boolean IsZoom = true;

    public static OStreamToRes stos;

    public static Bitmap saveBitmap;

    public static DGameSystem system;

    public static boolean isHD = true;

    public static List<Activity> allActivities = new ArrayList<>();

    public static HashMap<String, DFileData> resMap = new HashMap<>();

    public static HashMap<String, DMovePic> oafs = new HashMap<>();

    public static boolean isNew = false;

    /**
     * Index passed to the XSCUI constructor by addScui; starts at -1.
     */
    public static int CUIFromIndex = -1;

    public static boolean isGameFlowersCons = false;

    public static boolean iJump = false;

    public static int intent = 999;

    public static boolean isGaming = false;

    public static String GameName = "橙光游戏";

    public static int GameGindex = 0;

    public static String mer_order_id;

    public static boolean inSCui = false;

    public static int UrlIsGet = 1;

    public static String urlForLogin = "";
    public static String urlForGenerate = "";
    public static String urlForNotify = "";
    public static String urlForCheck = "";

    public static String urlForBackup = "";

    public static String username = "";

    public static boolean showAd = true;

    public static String USERNAME_KEY = "username";

    /**
     * Request flag read and cleared by addScui.
     */
    public static boolean inSCuiOpenScui = false;

    /**
     * One-shot switches for MakeScene: each is reset to false right after its part is drawn, and
     * FaceBorder is drawn regardless of them.
     */
    public static boolean MessageFaceShow = false;
    public static boolean MessageNameShow = false;
    public static boolean MessageTalkWin = false;
    public static boolean MessageTalkMsgWin = false;

    public static Bitmap MakeScene() {
        // Zoom is 1 for the first pass, so sprites are painted at their own coordinates; it is
        // reassigned later for the shrinking pass.
        float zoom = 1f;
        Bitmap myBitmap = null;
        try {
            // ARGB_4444 uses 2 bytes per pixel, half of ARGB_8888, which keeps this temporary
            // full-size bitmap smaller.
            myBitmap = Bitmap.createBitmap((int) (XVal.GWidth * zoom), (int) (XVal.GHeight * zoom),
                    Bitmap.Config.ARGB_4444);

            // 画布
            Canvas canv = new Canvas(myBitmap);

            //画笔
            Paint paint = new Paint();
            paint.setAntiAlias(true);

            // Pictures are drawn in array order, so a higher index covers a lower one; hidden
            // pictures are skipped.
            for (int i = 0; i < canvas.GamePicture.length; i++) {
                if (canvas.GamePicture[i].visible) {
                    drawBitmap(canv, canvas.GamePicture[i], paint, zoom, false);
                }
            }

            // Paint order gives the stacking: window, then text, then name box and name, then face
            // border, then face on top.
            if (canvas.message != null) {
                if (MessageTalkWin) {
                    //窗口
                    drawBitmap(canv, canvas.message.TalkWin, paint, zoom, false);
                    MessageTalkWin = false;
                }
                if (MessageTalkMsgWin) {
                    //话
                    drawBitmap(canv, canvas.message.TalkMsg, paint, zoom, true);
                    MessageTalkMsgWin = false;
                }
                if (MessageNameShow) {
                    //名字
                    drawBitmap(canv, canvas.message.NameWin, paint, zoom, false);
                    drawBitmap(canv, canvas.message.NameMsg, paint, zoom, false);
                    MessageNameShow = false;
                }
                // 边框
                drawBitmap(canv, canvas.message.FaceBorder, paint, zoom, false);
                if (MessageFaceShow) {
                    drawBitmap(canv, canvas.message.Face, paint, zoom, false);
                    MessageFaceShow = false;
                }
            }


            //选择
            if (canvas.TextChoice != null) {
                // This unbraced if guards only the following for loop; the time bar check below
                // runs either way.
                if (canvas.TextChoice.usedLits != null)

                    for (XButton b : canvas.TextChoice.usedLits) {
                        drawBitmap(canv, b.back, paint, zoom, false);
                        drawBitmap(canv, b.draw1, paint, zoom, false);
                        drawBitmap(canv, b.draw2, paint, zoom, false);
                    }
                if (canvas.TextChoice.timeBar != null) {
                    drawBitmap(canv, canvas.TextChoice.timeBar.back, paint, zoom, false);
                    drawBitmap(canv, canvas.TextChoice.timeBar.top, paint, zoom, false);
                }
            }


            //截取图片并转换为小图
            Matrix matrix = new Matrix();
            // SaveData.zoom is a percentage, and the float cast avoids integer division: 50 gives
            // 0.5, so a 960x540 game yields a 480x270 thumbnail, whereas 50/100 in int would be 0.
            zoom = ((float) data.System.SaveData.zoom / 100);

            Bitmap newMyBitmap = Bitmap.createBitmap((int) (XVal.GWidth * zoom), (int) (XVal.GHeight * zoom),
                    Bitmap.Config.ARGB_4444);

            Canvas newCanv = new Canvas(newMyBitmap);

            matrix.setScale(zoom, zoom);
            // The matrix scales the whole full-size image down into the smaller bitmap in one
            // draw.
            newCanv.drawBitmap(myBitmap, matrix, paint);

            // The full-size bitmap is freed once copied; only the thumbnail is returned.
            if (myBitmap != null && !myBitmap.isRecycled()) {
                myBitmap.recycle();
            }
            return newMyBitmap;
        } catch (OutOfMemoryError e) {
            // 内存不足时不生成截图
            if (myBitmap != null && !myBitmap.isRecycled()) {
                myBitmap.recycle();
            }
        }
        return null;
    }


    /**
     * Draws a sprite's bitmap at its position multiplied by scale and truncated to int; a null
     * sprite, null bitmap or recycled bitmap draws nothing. Text mode requires spr.viewport to be
     * non-null; otherwise both branches place the bitmap at spr.x and spr.y whether or not a
     * viewport exists.
     */
    public static void drawBitmap(Canvas canvas, XSprite spr, Paint paint, float scale, boolean text) {
        if (spr != null) {
            if (text) {
                Bitmap b = spr.getBitmap();
                if (b != null && !b.isRecycled()) {
                    canvas.drawBitmap(b,
                            (int) (spr.viewport.x * scale),
                            (int) (spr.viewport.y * scale), paint);
                }
            } else {
                if (spr.viewport == null) {
                    Bitmap b = spr.getBitmap();
                    if (b != null && !b.isRecycled()) {
                        canvas.drawBitmap(b,
                                (int) (spr.x * scale),
                                (int) (spr.y * scale), paint);
                    }
                } else {
                    Bitmap b = spr.getBitmap();
                    if (b != null && !b.isRecycled()) {
                        canvas.drawBitmap(b,
                                (int) (spr.x * scale),
                                (int) (spr.y * scale), paint);
                    }
                }
            }
        }
    }

    /**
     * 添加SCUI
     * */
    public static void addScui(){
        // Acts only when a reopen was requested and the current scene is an XSCUI; the old scene
        // is disposed before its replacement is built, and the flag is cleared so one request
        // rebuilds the scene only once.
        if(inSCuiOpenScui&&XVal.scene instanceof XSCUI){
             XVal.scene.dispose();
            XVal.scene=null;
            XVal.scene=new XSCUI(XGameValue.CUIFromIndex);
            inSCuiOpenScui=false;
        }
    }
}
