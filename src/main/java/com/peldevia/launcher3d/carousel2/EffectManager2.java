/*
 * Builds two fixed lists of page effects, display effects and transition effects, in the
 * constructor, and wraps each in its own selector (DesktopSelector and PreviewSelector). reset()
 * clears the AnimationObject progression and then refreshes both selectors. Because the
 * constructor always creates the selectors, reset() can be called at any time after construction.
 * register() is a separate step that initialises FrameHelper and attaches an engine listener to
 * ManagerRegistry.engineCache.
 */
package com.peldevia.launcher3d.carousel2;

import com.galranor.C3DEngine.core.event.EngineListener;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.transition.CollapseTransition;
import com.peldevia.launcher3d.transition.GridTransition;
import com.peldevia.launcher3d.transition.ScaleTransition;
import com.peldevia.launcher3d.transition.SlideDownTransition;
import com.peldevia.launcher3d.transition.SlideInTransition;
import com.peldevia.launcher3d.e.f.transition.ClothTransition;
import com.peldevia.launcher3d.e.f.transition.CrossfadeTransition;
import com.peldevia.launcher3d.e.f.transition.CubeInsideTransition;
import com.peldevia.launcher3d.e.f.transition.CubeOutsideTransition;
import com.peldevia.launcher3d.e.f.transition.CurveTransition;
import com.peldevia.launcher3d.e.f.transition.CylinderEffect;
import com.peldevia.launcher3d.e.f.transition.FlipEffect;
import com.peldevia.launcher3d.e.f.transition.FlyInEffect;
import com.peldevia.launcher3d.e.f.transition.FoldPageEffect;
import com.peldevia.launcher3d.e.f.transition.HorizontalFlipEffect;
import com.peldevia.launcher3d.e.f.transition.PageTurnEffect;
import com.peldevia.launcher3d.e.f.transition.RollEffect;
import com.peldevia.launcher3d.e.f.transition.ScaleInOutEffect;
import com.peldevia.launcher3d.e.f.transition.SlopeInsideEffect;
import com.peldevia.launcher3d.e.f.transition.SlopeOutsideEffect;
import com.peldevia.launcher3d.e.f.transition.SmoothEffect;
import com.peldevia.launcher3d.e.f.transition.StackEffect;
import com.peldevia.launcher3d.e.f.transition.WaveEffect;
import com.peldevia.launcher3d.e.f.transition.WaveZoomOutEffect;
import com.peldevia.launcher3d.e.f.transition.WindmillEffect;

import java.util.ArrayList;

/**
 * 该类是管理显示和切换效果管理类。
 */
public class EffectManager2 {
    /**
     * Stays null until register() runs. Each call to register() replaces it with a new listener
     * and adds that one to the cache, and nothing here removes an earlier one.
     */
    private EngineListener listener; //引擎监听器
    private ArrayList effects = new ArrayList();  //添加的所有显示效果的集合
    /**
     * Unlike effects, this list is created inside the constructor. Both are raw ArrayLists, so the
     * element types are not checked.
     */
    private ArrayList transitions; //添加的所有切换效果的集合
    /**
     * Public and assigned once in the constructor, after both lists are filled.
     */
    public DesktopSelector effectSet; //显示效果选择器
    public PreviewSelector transitionSet; //切换效果选择器

    /**
     * 重置所有效果
     */
    public void reset() {
        //重置动画数据
        AnimationObject.clearProgression();
        //重置各个效果数据
        effectSet.refresh();
        // Both selectors are refreshed only after the shared animation progression has been
        // cleared.
        transitionSet.refresh();
    }

    /**
     * 构造函数
     */
    public EffectManager2() {
        //1、添加所有显示效果
        effects.add(new SmoothEffect(0, false));
        // The order of these additions is the list order DesktopSelector receives. The first
        // constructor argument is not ascending with position (0, 190, 10, 180, …), so list
        // position and that value are separate.
        effects.add(new ClothTransition(190, false));
        effects.add(new CylinderEffect(10, true));
        effects.add(new FoldPageEffect(180, true));
        effects.add(new CurveTransition(170, true));
        effects.add(new PageTurnEffect(100, true));
        effects.add(new CrossfadeTransition(80, false));
        effects.add(new RollEffect(110, false));
        effects.add(new FlyInEffect(150, false));
        effects.add(new HorizontalFlipEffect(160, false));
        effects.add(new CubeOutsideTransition(40, false));
        effects.add(new CubeInsideTransition(50, false));
        effects.add(new FlipEffect(90, false));
        effects.add(new SlopeOutsideEffect(120, false));
        effects.add(new SlopeInsideEffect(130, false));
        effects.add(new WindmillEffect(140, false));
        effects.add(new WaveEffect(20, false));
        effects.add(new StackEffect(60, false));
        effects.add(new ScaleInOutEffect(70, false));
        effects.add(new WaveZoomOutEffect(30, false));

        //2、添加所有切换效果
        transitions = new ArrayList();
        // Twelve transitions, each class used more than once with only the flags differing. The
        // four GridTransition instances cover every combination of the second and third arguments,
        // with first arguments 0, 5, 10 and 15. Every later entry has its second and fourth
        // arguments true.
        transitions.add(new GridTransition(0, false, true, false));
        transitions.add(new GridTransition(5, false, false, false));
        transitions.add(new GridTransition(10, true, true, false));
        transitions.add(new GridTransition(15, true, false, false));
        transitions.add(new CollapseTransition(20, true, false, true));
        transitions.add(new CollapseTransition(30, true, true, true));
        transitions.add(new SlideInTransition(40, true, true, true));
        transitions.add(new SlideInTransition(50, true, false, true));
        transitions.add(new SlideDownTransition(60, true, false, true));
        transitions.add(new SlideDownTransition(70, true, true, true));
        transitions.add(new ScaleTransition(80, true, false, true));
        transitions.add(new ScaleTransition(90, true, true, true));

        // Both selectors are created from the finished lists, so every effect added above is
        // present before either selector exists.
        effectSet = new DesktopSelector(effects);
        transitionSet = new PreviewSelector(transitions);
    }

    /**
     * 注册
     */
    public void register() {
        // FrameHelper is initialised before the listener is created and registered with the engine
        // cache.
        FrameHelper.init(); //初始化帧辅助类
        listener = new EffectManager2Listener(this); //创建引擎监听器对象
        ManagerRegistry.engineCache.addListener(listener); //注册监听器
    }
}
