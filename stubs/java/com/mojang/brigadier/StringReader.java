// Stand-in for Brigadier (com.mojang.brigadier), which is not served here: a cursor over the typed line.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) {
        this.string = string;
    }

    public String getString() {
        return string;
    }

    public int getCursor() {
        return cursor;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public boolean canRead() {
        return cursor < string.length();
    }

    public char peek() {
        return string.charAt(cursor);
    }

    public String getRemaining() {
        return string.substring(cursor);
    }

    /**
     * Reads up to the next space.
     */
    public String readUnquotedString() {
        int start = cursor;
        while (canRead() && peek() != ' ') {
            cursor++;
        }
        return string.substring(start, cursor);
    }

    /**
     * A phrase in double quotes, where a backslash escapes the next character, or else one word.
     */
    public String readString() throws CommandSyntaxException {
        if (!canRead() || peek() != '"') {
            String word = readUnquotedString();
            if (word.isEmpty()) {
                throw new CommandSyntaxException("Expected string at position " + cursor);
            }
            return word;
        }
        StringBuilder result = new StringBuilder();
        for (cursor++; canRead(); cursor++) {
            char c = peek();
            if (c == '\\' && cursor + 1 < string.length()) {
                result.append(string.charAt(++cursor));
            } else if (c == '"') {
                cursor++;
                return result.toString();
            } else {
                result.append(c);
            }
        }
        throw new CommandSyntaxException("Unclosed quoted string at position " + cursor);
    }
}
