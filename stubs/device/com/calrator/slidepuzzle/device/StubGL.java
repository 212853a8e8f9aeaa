// Stand-in for the phone's GPU: GL20 (and the GL10 the GL thread hands to the renderer) made with
// java.lang.reflect.Proxy. Nothing is drawn. glGen*/glCreate* give fresh ids, shader and program
// status queries write 1, the active attribute and uniform counts 0, glGetString gives a version
// string, info logs are empty, and every other call returns zero.
package com.calrator.slidepuzzle.device;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL10;

public final class StubGL {

    public static final String VERSION = "OpenGL ES 2.0 (device stand-in)";

    private static final AtomicInteger ids = new AtomicInteger();

    private StubGL() {
    }

    public static GL20 gl20() {
        return make(GL20.class);
    }

    public static GL10 gl10() {
        return make(GL10.class);
    }

    private static <T> T make(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, StubGL::answer));
    }

    private static Object answer(Object proxy, Method m, Object[] args) {
        String name = m.getName();
        Class<?> ret = m.getReturnType();
        switch (name) {
            case "toString": return "StubGL";
            case "hashCode": return System.identityHashCode(proxy);
            case "equals": return proxy == args[0];
            case "glGetString": return VERSION;
            case "glGetShaderInfoLog":
            case "glGetProgramInfoLog": return "";
            case "glGetShaderiv": put((IntBuffer) args[2], 1); return null;
            case "glGetProgramiv":
                int pname = (Integer) args[1];
                boolean count = pname == GL20.GL_ACTIVE_ATTRIBUTES || pname == GL20.GL_ACTIVE_UNIFORMS;
                put((IntBuffer) args[2], count ? 0 : 1);
                return null;
            default:
        }
        if (name.startsWith("glGen") || name.startsWith("glCreate")) {
            if (ret == int.class) return ids.incrementAndGet();
            if (args != null && args.length == 2 && args[1] instanceof IntBuffer) {
                IntBuffer out = (IntBuffer) args[1];
                for (int i = 0; i < (Integer) args[0]; i++) out.put(out.position() + i, ids.incrementAndGet());
            }
            return null;
        }
        if (ret == boolean.class) return false;
        if (ret == int.class) return 0;
        if (ret == float.class) return 0f;
        if (ret == long.class) return 0L;
        return null;
    }

    private static void put(IntBuffer buffer, int value) {
        buffer.put(buffer.position(), value);
    }
}
