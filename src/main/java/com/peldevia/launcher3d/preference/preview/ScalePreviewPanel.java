/*
 * Shows a live preview of the folder scale setting by placing a demo icon group's folder view in a
 * scene element on the preview overlay, where a folder animator plays it. The constructor builds
 * the layer tree and fetches the demo model once. onAttach reloads its textures, inserts the
 * folder root and starts the animator, and onDetach undoes those steps. setScale passes a percent
 * straight to the folder view, and setWidth keeps the folder and the scene element matched to the
 * panel width.
 */
package com.peldevia.launcher3d.preference.preview;

import com.galranor.C3DEngine.render.Container3d;
import com.peldevia.launcher3d.folder2.Folder3DView;
import com.peldevia.launcher3d.folder2.FolderAnimator;
import com.peldevia.launcher3d.guide.ContainerElement;
import com.peldevia.launcher3d.manager.ManagerRegistry;

/**
 * 缩小度预览画布.
 */
public class ScalePreviewPanel extends VideoPreview {
    private Container3d rootLayer = new Container3d();
    private ContainerElement sceneView;

    private DemoIconGroup scaleModel;
    private Folder3DView scaleController;
    private FolderAnimator scaleAnimator;

    public ScalePreviewPanel(float screenScale) {
        super(screenScale);
        getOverlay().addChild(rootLayer);
        sceneView = new ContainerElement();
        rootLayer.addChild(sceneView);

        // Width starts at zero; setWidth later supplies the real width.
        sceneView.setSize(0, screenScale);
        sceneView.setGravity(0);
        initComponents();
    }

    /**
     * 开始轮播动画.
     */
    @Override
    public void onAttach() {
        super.onAttach();
        scaleModel.reloadTextures();
        // Removing before adding keeps a single copy of the folder root in the scene if onAttach
        // runs twice without onDetach.
        sceneView.removeChild(scaleController.getRoot());
        sceneView.addChild(scaleController.getRoot());
        scaleAnimator.attach();
        scaleAnimator.start();
    }

    /**
     * 宽度改变时重新布局.
     */
    @Override
    public void setWidth(int width) {
        super.setWidth(width);
        // The superclass constructor runs before this class assigns its fields, so a setWidth call
        // made from that constructor would find these fields still null.
        if (null != scaleController) {
            scaleController.relayout();
        }
        if (null != sceneView) {
            sceneView.setWidth(width);
        }
    }

    /**
     * 停止轮播动画.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        scaleModel.clearTextures();
        sceneView.removeChild(scaleController.getRoot());
        scaleAnimator.detach();
        scaleAnimator.stop();
    }

    /**
     * 初始化视频预览画面组件.
     */
    private void initComponents() {
        // Model, folder view and animator are created once per panel and reused across every
        // attach and detach cycle.
        scaleModel = ManagerRegistry.preferenceManager.demoIcons.getManager();
        scaleController = scaleModel.getGroup();
        scaleAnimator = new FolderAnimator(scaleController, scaleController.getRoot());
    }

    public void onResumeScale() {
        scaleController.resume();
    }

    public void onPauseScale() {
        scaleController.pause();
    }

    public void setScale(int percent) {
        if (null != scaleController) {
            scaleController.setScalePercent(percent);
        }
    }
}
