// Stand-in for the Bukkit API: the chat colours the plug-in names, and '&' code translation.
package org.bukkit;

/**
 * Only two constants here, unlike Bukkit's ChatColor, which lists every colour and format.
 */
public enum ChatColor {
    GREEN('a'),
    RED('c');

    private static final String CODES = "0123456789AaBbCcDdEeFfKkLlMmNnOoRr";

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + this.code;
    }

    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        char[] text = textToTranslate.toCharArray();
        for (int i = 0; i < text.length - 1; i++) {
            if (text[i] == altColorChar && CODES.indexOf(text[i + 1]) > -1) {
                text[i] = '\u00a7';
                text[i + 1] = Character.toLowerCase(text[i + 1]);
            }
        }
        return new String(text);
    }
}
