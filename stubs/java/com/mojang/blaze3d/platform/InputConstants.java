// Stand-in for Mojang's InputConstants: key types and the unbound key.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public enum Type { KEYSYM }

    public static final Key f_84822_ = new Key(-1);

    public record Key(int m_84873_) { }
}
