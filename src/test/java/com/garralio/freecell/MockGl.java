/*
 * Puts a Mockito GL20 into libGDX's static Gdx.gl and Gdx.gl20 fields so that code building
 * shaders, textures, buffers and framebuffers can run with no device. install must run before
 * anything reads those fields, and reset belongs in teardown so the mock does not carry over into
 * the next test.
 */
package com.garralio.freecell;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;

import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;

import org.mockito.stubbing.Answer;

/**
 * Test-only GL: there is no GL device under the headless backend or Robolectric. Objects get
 * rising ids, shaders compile and programs link; every other query answers 0.
 */
public final class MockGl {
    private MockGl() {
    }

    public static GL20 install() {
        GL20 gl = mock(GL20.class);
        // One counter feeds all five creators and starts at 1, so no object gets id 0; a shader
        // and then a texture get 1 and 2.
        AtomicInteger ids = new AtomicInteger(1);
        Answer<Integer> next = invocation -> ids.getAndIncrement();
        when(gl.glCreateShader(anyInt())).thenAnswer(next);
        when(gl.glCreateProgram()).thenAnswer(next);
        when(gl.glGenTexture()).thenAnswer(next);
        when(gl.glGenBuffer()).thenAnswer(next);
        when(gl.glGenFramebuffer()).thenAnswer(next);
        Answer<Void> status = invocation -> {
            // Argument 1 is the queried parameter and argument 2 the output buffer; put(0, ...)
            // writes index 0 without moving the buffer's position.
            int name = invocation.getArgument(1);
            IntBuffer out = invocation.getArgument(2);
            out.put(0, name == GL20.GL_COMPILE_STATUS || name == GL20.GL_LINK_STATUS ? 1 : 0);
            return null;
        };
        // These methods return void, so they are stubbed with doAnswer instead of when(...).
        doAnswer(status).when(gl).glGetShaderiv(anyInt(), anyInt(), any(IntBuffer.class));
        doAnswer(status).when(gl).glGetProgramiv(anyInt(), anyInt(), any(IntBuffer.class));
        Gdx.gl = gl;
        Gdx.gl20 = gl;
        return gl;
    }

    public static void reset() {
        Gdx.gl = null;
        Gdx.gl20 = null;
        // gl30 is cleared as well, though install never sets it.
        Gdx.gl30 = null;
    }
}
