// Stand-in for Minecraft's chat text (the host game is not rebuilt here): a string and, when set, an RGB colour.
package net.minecraft;

public class class_2561 {
    private final String string;
    private final int color;

    private class_2561(String string, int color) {
        this.string = string;
        this.color = color;
    }

    // literal
    public static class_2561 method_43470(String string) {
        return new class_2561(string, -1);
    }

    // withColor
    public class_2561 method_54663(int color) {
        return new class_2561(string, color & 0xFFFFFF);
    }

    /**
     * The string as a terminal shows it, in 24-bit colour when one is set.
     */
    @Override
    public String toString() {
        if (color < 0) {
            return string;
        }
        return "\u001B[38;2;%d;%d;%dm%s\u001B[0m".formatted(color >> 16, color >> 8 & 0xFF, color & 0xFF, string);
    }
}
