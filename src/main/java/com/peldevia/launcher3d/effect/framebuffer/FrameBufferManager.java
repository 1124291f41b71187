/*
 * Creates GL framebuffers with a 16-bit depth renderbuffer and keeps a stack of active render
 * targets, each a framebuffer paired with the texture that receives its color. push binds a
 * target, clears its color, records it, and sets the GL and scene viewport to its size.
 * restoreDefault pops the target, rebinds the target now on top or the default framebuffer 0, and
 * resets the viewport to that target's size or the screen's. The begin and end methods forward to
 * push and restoreDefault, so every begin needs one matching end. Stack entries are pooled, but
 * framebuffers are not.
 */
package com.peldevia.launcher3d.effect.framebuffer;

import android.opengl.GLES20;

import com.galranor.C3DEngine.EngineState;
import com.galranor.C3DEngine.api.element.TextureElement;
import com.galranor.C3DEngine.config.ScreenLayout;

import java.util.ArrayList;

public class FrameBufferManager {
    private ArrayList activeTargets = new ArrayList();
    private ArrayList entryPool = new ArrayList();

    /**
     * Requires a current GL context. Only the depth renderbuffer gets storage here; color comes
     * from the texture attached in bind.
     */
    public FrameBuffer create(int width, int height){
        FrameBuffer target = new FrameBuffer();
        int[] fbo = new int[1];
        int[] rbo = new int[1];
        GLES20.glGenFramebuffers(1, fbo, 0);
        GLES20.glGenRenderbuffers(1, rbo, 0);
        GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, rbo[0]);
        GLES20.glRenderbufferStorage(GLES20.GL_RENDERBUFFER, GLES20.GL_DEPTH_COMPONENT16, width, height);
        target.fbo = fbo[0];
        target.rbo = rbo[0];
        target.width = width;
        target.height = height;
        return target;
    }

    /**
     * This leaves the stack untouched, so a buffer that is still pushed should be popped first.
     */
    public void delete(FrameBuffer target){
        int[] fbos = {target.fbo};
        int[] rbos = {target.rbo};
        GLES20.glDeleteRenderbuffers(1, rbos , 0);
        GLES20.glDeleteFramebuffers(1, fbos, 0);
    }

    public FrameBuffer obtainFrameBuffer(int width, int height) {
        return create(width, height);
    }

    public void recycleFrameBuffer(FrameBuffer target) {
        delete(target);
    }

    public void beginRender(FrameBuffer frameBuffer, TextureElement textureTarget) {
        push(frameBuffer, textureTarget);
    }

    public void endRender() {
        restoreDefault();
    }

    public void beginOffscreen(FrameBuffer frameBuffer, TextureElement textureTarget) {
        push(frameBuffer, textureTarget);
    }

    public void endOffscreen() {
        restoreDefault();
    }

    /**
     * Example: a 256×128 target sets glViewport(0, 0, 256, 128) and the same scene viewport.
     */
    public void push(FrameBuffer frameBuffer, TextureElement textureTarget) {
        bind(frameBuffer, textureTarget);
        GLES20.glViewport(0, 0, frameBuffer.width, frameBuffer.height);
        EngineState.getScene().setViewport(frameBuffer.width, frameBuffer.height);
    }

    /**
     * Example with a 1080×1920 screen: push A at 512×512, then push B at 256×256. The first
     * restoreDefault returns to A at 512×512, and the second returns to framebuffer 0 at
     * 1080×1920.
     */
    public void restoreDefault() {
        pop();
        int width = ScreenLayout.screenWidth;
        int height = ScreenLayout.screenHeight;
        if(activeTargets.size() > 0){
            RenderTargetEntry topEntry = (RenderTargetEntry) activeTargets.get(activeTargets.size() - 1);
            width = topEntry.buffer.width;
            height = topEntry.buffer.height;
        }
        // After pop, the viewport matches the rebound outer target, or the screen when none is left.
        GLES20.glViewport(0, 0, width, height);
        EngineState.getScene().setViewport(width, height);
    }

    public void bind(FrameBuffer frameBuffer, TextureElement textureTarget) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer.fbo);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, textureTarget.id, 0);
        GLES20.glFramebufferRenderbuffer(GLES20.GL_FRAMEBUFFER, GLES20.GL_DEPTH_ATTACHMENT, GLES20.GL_RENDERBUFFER, frameBuffer.rbo);
        // Only color is cleared; the depth renderbuffer keeps its earlier contents unless the
        // caller clears it.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        activeTargets.add(obtainEntry(frameBuffer, textureTarget));
    }

    /**
     * Sets the same attachments as bind but without clearing or pushing, so an outer target keeps
     * what was already drawn into its texture.
     */
    public void rebind(FrameBuffer frameBuffer, TextureElement textureTarget){
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer.fbo);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, textureTarget.id, 0);
        GLES20.glFramebufferRenderbuffer(GLES20.GL_FRAMEBUFFER, GLES20.GL_DEPTH_ATTACHMENT, GLES20.GL_RENDERBUFFER, frameBuffer.rbo);
    }

    /**
     * Must follow a push: on an empty stack, remove(-1) throws IndexOutOfBoundsException.
     */
    public void pop() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        RenderTargetEntry entry = (RenderTargetEntry) activeTargets.remove(activeTargets.size() - 1);
        recycleEntry(entry);
        if(activeTargets.size() > 0){
            RenderTargetEntry topEntry = (RenderTargetEntry) activeTargets.get(activeTargets.size() - 1);
            rebind(topEntry.buffer, topEntry.texture);
        }
    }

    private RenderTargetEntry obtainEntry( FrameBuffer frameBuffer,  TextureElement textureTarget ){
        RenderTargetEntry result;
        if(entryPool.isEmpty()){
            result = new RenderTargetEntry(this, frameBuffer, textureTarget);
        }else{
            result = (RenderTargetEntry) entryPool.remove(0);
            result.buffer = frameBuffer;
            result.texture = textureTarget;
        }
        return result;
    }

    /**
     * Nulling the references keeps pooled entries from holding framebuffers or textures.
     */
    private void recycleEntry(RenderTargetEntry entry){
        entry.clear();
        entryPool.add(entry);
    }

}
