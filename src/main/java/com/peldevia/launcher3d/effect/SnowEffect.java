/*
 * Drops batches of animated snowflakes into the 3D scene. While the widget setting is on and fewer
 * than six batches are live, scheduleSnow queues two batches: one under the wallpaper root group
 * and one as an icon-manager effect. Each batch is a Group3d of 20 flakes with random size, fall
 * speed, start height and sway phase. Before each draw the batch moves its flakes down and
 * sideways until all pass their reset line, then detaches itself. One flake texture is shared
 * across batches; it is loaded on first use and deleted when the live count returns to zero.
 */
package com.peldevia.launcher3d.effect;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.config.ScreenLayout;
import com.galranor.C3DEngine.render.Group3d;
import com.galranor.C3DEngine.render.Item3d;
import com.peldevia.launcher3d.R;
import com.peldevia.launcher3d.manager.ManagerRegistry;
import com.peldevia.launcher3d.manager.linepicker.WidgetSettings;
import com.peldevia.launcher3d.utils.MathUtils;

import java.util.ArrayList;

public class SnowEffect {

    static TextureElement snowTexture;
    static int snowCount = 0 ;

    public static void scheduleSnow(){
        if(WidgetSettings.enabled && snowCount < 6) {
            EngineState.getListener().queueEvent(new Runnable() {
                @Override
                public void run() {
                    spawnSnow(true);
                    spawnSnow(false);
                }
            });
        }
    }

    public static void spawnSnow(boolean nearCAM) {
        // The batch is counted before its group exists, and the queued removal at the end of the
        // fall decrements the count.
        snowCount++;
        ArrayList snowFlakes = new ArrayList();
        if(snowTexture == null){
            snowTexture = MathUtils.loadTexture(R.drawable.snowflake);
        }
        float snowSize = ScreenLayout.scale * 100;
        for (int n = 0; n < 20; n++) {
            SnowFlake flake = new SnowFlake();
            // Scale lies in [0.2, 1.0) and drives size, fall speed, sway width and tile choice.
            flake.scale = (float) (0.2 + Math.random() * 0.8f);
            // Small flakes get twice the speed factor: scale 0.4 falls 4 units per draw, while
            // scale 0.6 falls 3.
            if(flake.scale < 0.5f){
                flake.speed = flake.scale * 10;
            }else {
                flake.speed = flake.scale * 5;
            }
            flake.startY = (float)(ScreenLayout.boundTop + flake.scale * snowSize + ScreenLayout.viewHeight / 3 * Math.random());
            flake.resetY = (float) (ScreenLayout.boundBottom - flake.scale * snowSize - ScreenLayout.navigationBarHeight - 100 * ScreenLayout.scale);
            flake.baseX = randomStartX();
            // The phase is random in [0, 2π). With the step below, one full sway takes 120 draws.
            flake.startAngle = Math.PI * Math.random() * 2;
            // about PI / 60 per frame
            flake.angleStep = 0.05235987755982989;
            // The sway reaches ±40 × ScreenLayout.scale × flake scale around baseX; for example
            // ±20 at flake scale 0.5 and ScreenLayout.scale 1.
            flake.amplitude = ScreenLayout.scale * 40 * flake.scale;
            snowFlakes.add(flake);
        }

        final int flakeCount = snowFlakes.size();
        final Group3d snow = new Group3d(flakeCount, 100, 300, 100) {
            @Override
            public void onDrawStart() {
                boolean allFinished = true;
                for (int f = 0; f < flakeCount; f++) {
                    SnowFlake flake = (SnowFlake) snowFlakes.get(f);
                    Item3d flakeItem = getItem(f);
                    // A flake keeps moving while its y is at or above resetY. Once below it, the
                    // flake stays put and no longer holds allFinished false.
                    if (!(flakeItem.getPosition().y < flake.resetY)) {
                        flakeItem.getPosition().y -= flake.speed;
                        flakeItem.getPosition().x = flake.baseX + (float) (Math.sin(flake.startAngle) * flake.amplitude);
                        flake.startAngle += flake.angleStep;
                        flakeItem.invalidate();
                        allFinished = false;
                    }
                }
                this.updatePointsVBO();
                if (allFinished) {
                    // Removal and texture cleanup are queued rather than run here, so the group is
                    // not detached from inside its own draw callback.
                    EngineState.getListener().queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            removeFromParent();
                            snowCount--;
                            if(snowCount == 0){
                                EngineState.getRenderer().deleteTexture(snowTexture);
                                snowTexture = null;
                            }
                        }
                    });
                }
            }
        };
        snow.useVBO(false);
        snow.setAnimationObjectState(true);
        snow.textures().addElement(snowTexture);
        for (int i = 0; i < flakeCount; i++) {
            SnowFlake flake = (SnowFlake) snowFlakes.get(i);
            Item3d snowItem = snow.getItem(i);
            snowItem.getPosition().x = flake.baseX;
            snowItem.position.y = flake.startY;
            snowItem.setTile(0, 0, 1, 1, snowSize, snowSize);
            // Tile by size: scale above 0.7 keeps tile 0, scale above 0.45 up to 0.7 uses tile 1,
            // and 0.45 or less uses tile 2.
            if (!(flake.scale > 0.7)) {
                if(flake.scale > 0.45) {
                    snowItem.setTile(1, 0, 1, 1, snowSize, snowSize);
                }else{
                    snowItem.setTile(2, 0, 1, 1, snowSize, snowSize);
                }
            }
            snowItem.getScale().setAll(flake.scale * 0.7f, flake.scale * 0.7f, 0);
            snowItem.update();
        }

        if(nearCAM) {
            ManagerRegistry.wallpaperManager.getRootGroup().addChild(snow);
        }else{
            ManagerRegistry.iconManager.addEffect(snow);
        }
    }



    /**
     * The result is uniform in [boundLeft, boundLeft + screenWidth).
     */
    private static float randomStartX() {
        return (float) (ScreenLayout.boundLeft + Math.random() * ScreenLayout.screenWidth);
    }

}
