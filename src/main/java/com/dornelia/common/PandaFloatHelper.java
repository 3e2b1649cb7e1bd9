/*
 * Shows a draggable image pinned over the activity's content view, which docks half off the left
 * or right edge with reduced size, tilt and transparency, and runs a click callback on a short
 * tap. show builds a full-size transparent container holding the image, adds it to the content
 * view and installs a touch listener plus a one-shot layout listener that first docks the image on
 * the right. Touch-down near the image starts a gesture, moves past a threshold drag it within
 * bounds, and release or cancel snaps it to the nearer side through attachToSide. destroy detaches
 * everything and sets a flag that makes every later public call return early.
 */
package com.dornelia.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.common.decrypt_string;

/**
 * 熊猫浮窗辅助类（Java 版）
 * 核心功能：拖动、边缘停靠半透明、点击触发、安全销毁
 */
public class PandaFloatHelper {

    // 固定配置
    private final int viewSizeDp = 60;
    /**
     * Threshold in pixels, used per axis from the press point to start a drag and as a
     * straight-line distance to accept a click.
     */
    private static final float CLICK_MAX_OFFSET = 15f;
    /**
     * Docked tilt in degrees: positive on the left side, negative on the right.
     */
    private static final float SIDE_ROTATION_ANGLE = 50f;
    private static final float NORMAL_ALPHA = 1.0f;
    private static final float SIDE_ALPHA = 0.5f;

    private final Activity activity;
    private FrameLayout touchContainer;
    private ImageView ivPanda;
    private ViewGroup rootView;
    /**
     * Image edge in pixels, derived from viewSizeDp by dp2px in show; also used for the hit test,
     * drag bounds and docking targets.
     */
    private int viewSizePx;
    private Runnable clickListener;
    
    /**
     * True only between a touch-down inside the hit area and the following up or cancel; move and
     * up events are ignored while false.
     */
    private boolean isTouchingPanda = false; // 本次滑动作用于熊猫
    /**
     * Reset on each touch-down and latched true once the finger strays past CLICK_MAX_OFFSET on
     * either axis, so small jitter never moves the image.
     */
    private boolean isDrag;
    /**
     * lastRaw values are the finger position at the last applied move, for incremental deltas;
     * downRaw values are the press point, for the drag and click thresholds.
     */
    private float lastRawX, lastRawY, downRawX, downRawY;

    /**
     * A non-null animator means a snap animation is running.
     */
    private ViewPropertyAnimator animator; // 动画进行中的标记
    /**
     * Set true when a docking animation finishes or the first layout places the image; expand sets
     * it false.
     */
    private boolean isAttachedToSide = false;
    private String currentSide = decrypt_string.decrypt(new int[] { 7228 , 78 , 85 , 91 , 84 , 72 });
    /**
     * Screen-space rectangle of the image, filled by updatePandaLocationCache from its on-screen
     * position plus viewSizePx.
     */
    private float pandaLeft, pandaTop, pandaRight, pandaBottom;
    private boolean hasLocationCache = false;

    // 图片资源
    private int normalResId = 0;
    private int leftSideResId = 0;
    private int rightSideResId = 0;

    private boolean isDestroyed = false;
    
    /**
     * Starts at -1 so the first switchImage call with 0 or 1 is never skipped as a repeat.
     */
    private int currentImageType = -1; // 避免重复切换图片
    // 全局屏幕尺寸缓存
    private int realScreenWidth = 0;
    /**
     * Full display size including system bars; read only as a fallback while the root view still
     * reports zero size.
     */
    private int realScreenHeight = 0;

    // 构造方法
    public PandaFloatHelper(Activity activity) {
        this.activity = activity;
        // 启动时提前获取并缓存全屏尺寸
        updateRealScreenSize();
    }
    
    /** 仅设置点击回调 */
    public void setOnPandaClickListener(Runnable listener) {
        this.clickListener = listener;
    }

    /**
     * 设置熊猫图片资源
     * @param normal 正常状态图
     * @param leftSide 左侧停靠图
     * @param rightSide 右侧停靠图
     */
    public void setPandaImages(int normal, int leftSide, int rightSide) {
        this.normalResId = normal;
        this.leftSideResId = leftSide;
        this.rightSideResId = rightSide;
    }

    /** 构建并显示浮窗 */
    public void show(int type) {
        // A destroyed helper cannot be shown again because isDestroyed is never reset.
        if (isDestroyed) return;
        
        // Once built, a later show only swaps the image set, so the views and listeners are
        // created once.
        if (touchContainer != null && ivPanda != null) {
        	switchImage(type);
            return;
        }
        
        // 显示前再次更新全屏尺寸
        updateRealScreenSize();
        
        String def = decrypt_string.decrypt(new int[] { 54037 , 71 , 59 , 113 , 103 , 116 , 98 , 116 , 119 , 121 , 112 , 59 , 124 , 118 , 118 , 74 , 101 , 116 , 123 , 113 , 116 });
        // Types 0 and 1 overwrite all three ids with one resource each; any other type keeps ids
        // set earlier through setPandaImages.
        if (type == 0) {
            setPandaImages(getIdentifier(activity, def), getIdentifier(activity, def), getIdentifier(activity, def));
        } else if (type == 1) {
        	setPandaImages(getIdentifier(activity, decrypt_string.decrypt(new int[] { 64665 , 203 , 183 , 253 , 235 , 248 , 238 , 248 , 251 , 245 , 252 , 183 , 240 , 250 , 250 , 198 , 250 , 248 , 237 })), 
        			getIdentifier(activity, decrypt_string.decrypt(new int[] { 64665 , 203 , 183 , 253 , 235 , 248 , 238 , 248 , 251 , 245 , 252 , 183 , 240 , 250 , 250 , 198 , 250 , 248 , 237 })),
        			getIdentifier(activity, decrypt_string.decrypt(new int[] { 64665 , 203 , 183 , 253 , 235 , 248 , 238 , 248 , 251 , 245 , 252 , 183 , 240 , 250 , 250 , 198 , 250 , 248 , 237 })));
        }
        
        // Recording the type here makes a later switchImage with the same type a no-op.
        currentImageType = type;
        
        rootView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // Example: 60 dp at density 3 gives 180 px (180.5 truncated).
        viewSizePx = dp2px(viewSizeDp);

        // 全屏透明容器
        touchContainer = new FrameLayout(activity);
        // The container covers the whole content view so it receives every touch; touches away
        // from the image are declined so they reach views beneath.
        touchContainer.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        touchContainer.setBackgroundColor(Color.TRANSPARENT);
        // Clipping is turned off here and on the root view so the half-offscreen, rotated and
        // scaled image is drawn fully rather than cut at bounds.
        touchContainer.setClipChildren(false);
        touchContainer.setClipToPadding(false);

        // 熊猫图片
        ivPanda = new ImageView(activity);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(viewSizePx, viewSizePx);
        ivPanda.setLayoutParams(lp);
        ivPanda.setElevation(20); // 提升层级
        ivPanda.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ivPanda.setClipToOutline(false);
        // A centre pivot makes the docked rotation and 0.8 scale act around the middle of the
        // image.
        ivPanda.setPivotX(viewSizePx / 2f);
        ivPanda.setPivotY(viewSizePx / 2f);
        
        // 默认加载图片
        if(normalResId == 0) normalResId = getIdentifier(activity, def);
        // Side images fall back to the normal image so docking never sets a zero resource.
        if(leftSideResId == 0) leftSideResId = normalResId;
        if(rightSideResId == 0) rightSideResId = normalResId;
        ivPanda.setImageResource(normalResId);
        ivPanda.setAlpha(NORMAL_ALPHA);
        touchContainer.addView(ivPanda);

        // 添加到根布局
        rootView.addView(touchContainer);
        // Added last, the container sits above the existing content children.
        rootView.setClipChildren(false);
        rootView.setClipToPadding(false);

        // 触摸事件（防崩溃：生命周期校验）
        touchContainer.setOnTouchListener((v, event) -> {
            // Events arriving after destroy or before the views exist are declined.
            if (ivPanda == null || rootView == null || isDestroyed) return false;
            
            float rawX = event.getRawX();
            float rawY = event.getRawY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The cache is refreshed on every press because the image may have moved or
                    // been re-laid out since the last gesture.
                    updatePandaLocationCache();
                    if (!hasLocationCache) return false;
                    
                    // 按下位置在熊猫周围 60 像素范围内即视为触摸熊猫
                    boolean isNearPanda = rawX >= pandaLeft - 60f
                            && rawX <= pandaRight + 60f
                            && rawY >= pandaTop - 60f
                            && rawY <= pandaBottom + 60f;
                    
                    // The hit area is the image rectangle grown by 60 px on each side, in raw
                    // screen coordinates matching getRawX/getRawY.
                    if (isNearPanda) {
                        isTouchingPanda = true;
                        lastRawX = rawX;
                        lastRawY = rawY;
                        downRawX = rawX;
                        downRawY = rawY;
                        isDrag = false; // 按下时重置拖拽状态
                        
                        cancelAnimation();
                        // A docked image is returned to full size, no tilt and full opacity while
                        // held.
                        if (isAttachedToSide) {
                            ivPanda.setImageResource(normalResId);
                            ivPanda.setScaleX(1f);
                            ivPanda.setScaleY(1f);
                            ivPanda.setRotation(0f);
                            ivPanda.setAlpha(NORMAL_ALPHA);
                        }
                        // Keeps scrolling ancestors from stealing the gesture mid-drag; released
                        // on up or cancel.
                        rootView.requestDisallowInterceptTouchEvent(true);
                        return true;
                    }
                    // Returning false on the down lets the whole gesture pass to views under the
                    // container.
                    isTouchingPanda = false;
                    return false;

                case MotionEvent.ACTION_MOVE:
                    if (!isTouchingPanda || rootView == null) return false;
                    
                    float deltaX = rawX - lastRawX;
                    float deltaY = rawY - lastRawY;
                    float moveDeltaX = Math.abs(rawX - downRawX);
                    float moveDeltaY = Math.abs(rawY - downRawY);

                    // Example: a press at (100, 100) moving to (110, 117) exceeds 15 on Y, so
                    // dragging starts even though X moved only 10.
                    if (moveDeltaX > CLICK_MAX_OFFSET || moveDeltaY > CLICK_MAX_OFFSET) {
                    	isDrag = true;
                    }

                    // 只有确认是拖拽时才移动
                    if (isDrag) {
                    	float newX = ivPanda.getX() + deltaX;
                        float newY = ivPanda.getY() + deltaY;

                        // 使用rootView尺寸进行边界限制
                        int realW = getEffectiveWidth();
                        int realH = getEffectiveHeight();
                        // X may run half the image past either edge; with width 1080 and size 180
                        // it is clamped to -90..990. Y stays fully on screen.
                        float finalX = Math.max(-viewSizePx / 2f, Math.min(newX, realW - viewSizePx / 2f));
                        float finalY = Math.max(0, Math.min(newY, realH - viewSizePx));
                        
                        ivPanda.setX(finalX);
                        ivPanda.setY(finalY);
                        // lastRaw is advanced only while dragging, so the first drag move applies
                        // the whole offset since the press and the image catches up with the
                        // finger.
                        lastRawX = rawX;
                        lastRawY = rawY;
					}
                    // Moves are consumed during a held gesture even before the drag threshold, so
                    // nothing below reacts.
                    return true;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (!isTouchingPanda) return false;
                    
                    // A click is a release, not a cancel, under 15 px in a straight line from the
                    // press point. Whether or not it is a click, the gesture ends by snapping back
                    // to a side.
                    float moveTotal = (float) Math.sqrt(Math.pow(rawX - downRawX, 2) + Math.pow(rawY - downRawY, 2));
                    // Example: a release at (108, 106) after a press at (100, 100) gives distance
                    // 10, under 15, so the callback runs. Without a callback a tap still snaps to
                    // a side.
                    if (event.getAction() == MotionEvent.ACTION_UP && moveTotal < CLICK_MAX_OFFSET && clickListener != null) {
                        clickListener.run();
                        isTouchingPanda = false;
                        if (rootView != null) {
                            rootView.requestDisallowInterceptTouchEvent(false);
                        }
                        if (!isDestroyed){
                        	attachToSide();
						}
                        return true;
                    }
                    isTouchingPanda = false;
                    if (rootView != null) {
                        rootView.requestDisallowInterceptTouchEvent(false);
                    }
                    if (!isDestroyed){
                    	attachToSide();
					}
                    return true;
                default:
                    return false;
            }
        });

        // 全局布局监听：初始化熊猫位置
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself even when the helper is gone, so no stale listener
                // stays on the tree.
                if (isDestroyed || rootView == null) {
                    removeGlobalLayoutListener(this);
                    return;
                }
                
                // Layout passes with zero size are skipped; the listener is removed on the first
                // sized pass so the initial placement happens only once.
                if (rootView.getWidth() > 0 && rootView.getHeight() > 0) {
                	removeGlobalLayoutListener(this);
                    if (ivPanda != null) {
                    	// 初始化时也使用rootView尺寸
                        int realW = getEffectiveWidth();
                        int realH = getEffectiveHeight();
                        // Example: root 1080 by 1920 with size 180 places the image at X 990, Y
                        // 870, half off the right edge and vertically centred.
                        ivPanda.setX(realW - viewSizePx / 2f);
                        ivPanda.setY((realH - viewSizePx) / 2f);
                        isAttachedToSide = true;
                        currentSide = decrypt_string.decrypt(new int[] { 30901 , 199 , 220 , 210 , 221 , 193 });
                        
                        // Applies the same docked look attachToSide animates to, but instantly and
                        // without an animation.
                        if (rightSideResId != 0) ivPanda.setImageResource(rightSideResId);
                        ivPanda.setScaleX(0.8f);
                        ivPanda.setScaleY(0.8f);
                        ivPanda.setRotation(-SIDE_ROTATION_ANGLE);
                        ivPanda.setAlpha(SIDE_ALPHA);
                        
                        updatePandaLocationCache();
                    }
                }
            }
        });
    }
    
    /**
     * 切换熊猫样式
     * @param type 图片类型，0 或 1
     */
    public void switchImage(int type) {
        // Before show has built the views the call does nothing, so currentImageType and the ids
        // are not changed.
        if (isDestroyed || ivPanda == null) return;
        
        // 避免重复切换同一类型
        if (currentImageType == type) return;
        
        // Both types use one resource for all three states, so the side images match the normal
        // one.
        int newNormalResId, newLeftResId, newRightResId;
        
        // 根据type获取对应资源ID
        if (type == 0) {
            String def = decrypt_string.decrypt(new int[] { 60345 , 235 , 151 , 221 , 203 , 216 , 206 , 216 , 219 , 213 , 220 , 151 , 208 , 218 , 218 , 230 , 201 , 216 , 215 , 221 , 216 });
            newNormalResId = getIdentifier(activity, def);
            newLeftResId = newNormalResId;
            newRightResId = newNormalResId;
        } else if (type == 1) {
            String def = decrypt_string.decrypt(new int[] { 54648 , 42 , 86 , 28 , 10 , 25 , 15 , 25 , 26 , 20 , 29 , 86 , 17 , 27 , 27 , 39 , 27 , 25 , 12 });
            newNormalResId = getIdentifier(activity, def);
            newLeftResId = newNormalResId;
            newRightResId = newNormalResId;
        } else {
            // Unknown types leave the current images and type unchanged.
            return; 
        }
        
        // 更新资源ID
        this.normalResId = newNormalResId;
        this.leftSideResId = newLeftResId;
        this.rightSideResId = newRightResId;
        this.currentImageType = type;
        
        // 停靠状态下按所在侧更新图片，否则显示正常图
        if (isAttachedToSide) {
            // A currentSide equal to the decoded string gets the left-side image; any other value,
            // including one set by the initial right docking, gets the right-side image.
            if (decrypt_string.decrypt(new int[] { 35778 , 174 , 167 , 164 , 182 }).equals(currentSide)) {
            	ivPanda.setImageResource(newLeftResId);
            } else {
            	ivPanda.setImageResource(newRightResId);
            }
        } else {
            ivPanda.setImageResource(newNormalResId);
        }
    }

    /** 兼容版本移除布局监听 */
    @SuppressWarnings("deprecation")
    private void removeGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener listener) {
        if (rootView != null && rootView.getViewTreeObserver() != null) {
            // Below API 16 only the older, misspelled removal method exists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
            } else {
                rootView.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
            }
        }
    }

    private void updatePandaLocationCache() {
        if (ivPanda == null) {
        	hasLocationCache = false;
            return;
        }
        // The cache assumes an unscaled square of viewSizePx starting at the reported top-left
        // corner.
        int[] loc = new int[2];
        ivPanda.getLocationOnScreen(loc);
        pandaLeft = loc[0];
        pandaTop = loc[1];
        pandaRight = pandaLeft + viewSizePx;
        pandaBottom = pandaTop + viewSizePx;
        hasLocationCache = true;
    }

    private void cancelAnimation() {
        if (ivPanda != null) {
        	// Stops a running snap, so its end action does not apply docked styling to an image
        	// the user has just grabbed.
        	ivPanda.animate().cancel();
        	ivPanda.clearAnimation();
        }
        // Clearing animator marks that no snap is in progress.
        animator = null;
    }

    private void attachToSide() {
        // Reached from the touch-up path, which may run while teardown is in progress; the flags
        // keep it from touching released views.
        if (rootView == null || ivPanda == null || isDestroyed) return;
        
        // 吸附时使用rootView尺寸
        int realW = getEffectiveWidth();
        int realH = getEffectiveHeight();
        // With neither the root view nor the display size known there is no centre to compare
        // against, so the image stays where it is.
        if (realW == 0 || realH == 0) return;
        
        float targetX, scale = 0.8f, rotation;
        int targetImageRes;

        // The side is chosen from the view centre against half the root view width. Example: X 400
        // and size 150 give centre 475, which is below 540, so the panda docks left at X -75.
        float panXCenter = ivPanda.getX() + viewSizePx / 2f;
        float screenCenter = realW / 2f;

        if (panXCenter < screenCenter) {
            targetX = -viewSizePx / 2f;
            targetImageRes = leftSideResId;
            currentSide = decrypt_string.decrypt(new int[] { 61071 , 227 , 234 , 233 , 251 });
            rotation = SIDE_ROTATION_ANGLE;
        } else {
            targetX = realW - viewSizePx / 2f;
            targetImageRes = rightSideResId;
            currentSide = decrypt_string.decrypt(new int[] { 8953 , 139 , 144 , 158 , 145 , 141 });
            rotation = -SIDE_ROTATION_ANGLE;
        }

        // Y is kept fully on screen; the snap moves only X to the edge.
        float panY = Math.max(0, Math.min(ivPanda.getY(), realH - viewSizePx));
        // A previous snap is cancelled first, so only one animation drives the image at a time.
        cancelAnimation();
        animator = ivPanda.animate();

        // Position, scale, tilt and alpha animate together over 250 ms; the image resource cannot
        // be animated and is swapped only when the animation ends.
        animator
                .x(targetX)
                .y(panY)
                .scaleX(scale)
                .scaleY(scale)
                .rotation(rotation)
                .alpha(SIDE_ALPHA)
                .setDuration(250)
                .withEndAction(() -> {
                    // A cancelled snap does not run this end action, so isAttachedToSide and the
                    // side image keep their previous values.
                    if (!isDestroyed && ivPanda != null && targetImageRes != 0) {
                        ivPanda.setImageResource(targetImageRes);
                        isAttachedToSide = true;
                        ivPanda.setRotation(rotation);
                        ivPanda.setAlpha(SIDE_ALPHA);
                        // The cache is refreshed at the docked position so the next press tests
                        // against the visible location.
                        updatePandaLocationCache();
                    }
                    animator = null;
                })
                .start();
    }

    /**
     * 获取真实全屏尺寸（包含状态栏、导航栏）
     */
    private void updateRealScreenSize() {
        try {
        	// getRealSize reports the whole display, including status and navigation bars.
        	WindowManager wm = (WindowManager) activity.getSystemService(decrypt_string.decrypt(new int[] { 26646 , 97 , 127 , 120 , 114 , 121 , 97 }));
            if (wm != null) {
                Display display = wm.getDefaultDisplay();
                Point realSize = new Point();
                display.getRealSize(realSize);
                realScreenWidth = realSize.x;
                realScreenHeight = realSize.y;
            }
        } catch (Exception e) {
            // Zero leaves getEffectiveWidth/getEffectiveHeight at zero until the root view has a size.
            realScreenWidth = 0;
            realScreenHeight = 0;
        }
    }

    /**
     * 统一获取有效屏幕宽度（优先使用rootView尺寸）
     */
    private int getEffectiveWidth() {
        // The panda is placed inside the root view, so its size is used first. The full display
        // size is used only while the root view has no size yet.
        if (rootView == null || rootView.getWidth() == 0) {
            // 兜底：使用真实全屏尺寸
            return realScreenWidth;
        }
        return rootView.getWidth();
    }

    /**
     * 统一获取有效屏幕高度（优先使用rootView尺寸）
     */
    private int getEffectiveHeight() {
        // Same rule as getEffectiveWidth: the root view height is used first, the display height
        // only while the root is unsized.
        if (rootView == null || rootView.getHeight() == 0) {
            // 兜底：使用真实全屏尺寸
            return realScreenHeight;
        }
        return rootView.getHeight();
    }

    /**
     * 获取当前展示在哪一侧
     */
    public String getCurrentSide() {
    	// Holds whichever decoded string was last assigned by docking or the initial layout.
    	return currentSide;
    }
    
    /** 手动展开 */
    public void expand() {
        if (ivPanda == null || isDestroyed) return;
        // Stops a pending snap whose end action would otherwise re-apply the docked styling.
        cancelAnimation();
        ivPanda.setScaleX(1f);
        ivPanda.setScaleY(1f);
        ivPanda.setRotation(0f);
        ivPanda.setAlpha(NORMAL_ALPHA);
        if (normalResId != 0) ivPanda.setImageResource(normalResId);
        // The image stays where it is; only its docked styling is removed, and the next release
        // docks it again.
        isAttachedToSide = false;
        updatePandaLocationCache();
    }

    /** 销毁浮窗（防崩溃核心） */
    public void destroy() {
        if (isDestroyed) return;
        // Set first so touch, layout and animation callbacks that run during teardown see the
        // helper as gone.
        isDestroyed = true;

        // The listener is detached before views are nulled so no late event reaches cleared
        // fields.
        if (touchContainer != null) touchContainer.setOnTouchListener(null);
        if (ivPanda != null) {
        	ivPanda.animate().cancel();
            ivPanda.clearAnimation();
            ivPanda = null;
        }
        animator = null;
        if (rootView != null) {
            if (touchContainer != null) {
                try {
                	// Any exception from removing the view is swallowed so the rest of the
                	// teardown still runs.
                	rootView.removeView(touchContainer);
                } catch (Exception ignored) {}
            }
            // Restores the clipping flags that show turned off on the shared root view.
            rootView.setClipChildren(true);
            rootView.setClipToPadding(true);
            rootView.setOnTouchListener(null);
            rootView = null;
        }
        touchContainer = null;
        clickListener = null;
        hasLocationCache = false;
    }

    private int dp2px(int dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel instead of truncating.
        return (int) (dp * activity.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
	 * 根据标识符获取对应的资源id。
	 * @param context 上下文对象，在Activity或Service中可直接传入this
	 * @param id 资源标识符，包含资源类型与名称
	 * @return 返回该资源的正确id，如果无法找到该id将返回0。
	 */
	int getIdentifier(Context context, String id) {
		if(id != null) {
			// The id is split on a decoded separator into at most three parts; the third is the
			// resource name and the second its type, looked up in the app's own package.
			String[] parts = id.split(decrypt_string.decrypt(new int[] { 60453 , 121 , 11 }), 3);
			// Any other part count, like a null id, yields 0, and show then uses 0 as the resource
			// id.
			if(parts.length == 3) {
				return context.getResources().getIdentifier(parts[2], parts[1], context.getPackageName());
			}
		}
		return 0;
	}
}
