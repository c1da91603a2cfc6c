/*
 * Pretty-prints JSON without parsing it. getToken cuts the text into structural characters,
 * colons, commas and value runs, and a second pass finds the longest key in bytes. A final pass
 * writes the tokens into a StringBuilder, changing the indent level at brackets, breaking lines
 * through doFill after commas and openers, and padding keys so colons line up.
 */
package com.zh.androidtweak.utils;

import java.util.ArrayList;
import java.util.List;

public class JsonToolUtils {
    /**
     * 格式化json，非调试模式返回空字符串
     */
    public static String formatJson(String jsonStr) {
        // When AppUtils.isDebug() is false an empty string is returned; otherwise each level
        // indents by eight spaces.
        jsonStr = (AppUtils.isDebug()) ? formatJson(jsonStr, "        ") : "";
        return jsonStr;
    }

    /**
     * 格式化json，处理json格式化过程中的缩进符号
     */
    public static String formatJson(String json, String indent_string) {
        // Null or blank input returns null.
        if (json == null || json.trim().length() == 0) {
            return null;
        }
        List<String> tokens = new ArrayList<String>();
        String aPart = null;
        String partLeft = json;
        // Each token is taken off the front by its untrimmed length, so whitespace before it is
        // consumed, then trimmed away.
        while (partLeft.length() > 0) {
            aPart = getToken(partLeft);
            partLeft = partLeft.substring(aPart.length());
            aPart = aPart.trim();
            tokens.add(aPart);
        }
        int maxKeyBytes = 0;
        int count = tokens.size();
        for (int i = 0; i < count; i++) {
            aPart = tokens.get(i);
            int bytes = aPart.getBytes().length;
            // A token counts as a key only when a colon follows it; its size is in default-charset
            // bytes.
            if (bytes > maxKeyBytes && i < tokens.size() - 1) {
                if (tokens.get(i + 1).equals(":")) {
                    maxKeyBytes = bytes;
                }
            }
        }
        StringBuilder sb = new StringBuilder();
        int level = 0;
        for (int i = 0; i < tokens.size(); i++) {
            aPart = tokens.get(i);
            if (aPart.equals(",")) {
                sb.append(aPart);
                doFill(sb, level, indent_string);
            } else if (aPart.equals(":")) {
                sb.append(" " + aPart + " ");
            } else if (aPart.equals("{")) {
                // Check if empty object
                if (tokens.get(i + 1).equals("}")) {
                    // An opener directly followed by its closer prints as { } and skips the
                    // closer, leaving the level unchanged.
                    sb.append("{ }");
                    i++;
                } else {
                    level++;
                    sb.append(aPart);
                    doFill(sb, level, indent_string);
                }
            } else if (aPart.equals("}")) {
                // The level drops before the newline so the closer aligns with the line that
                // opened it.
                level--;
                doFill(sb, level, indent_string);
                sb.append(aPart);
            } else if (aPart.equals("[")) {
                if (tokens.get(i + 1).equals("]")) {
                    sb.append("[ ]");
                    i++;
                } else {
                    level++;
                    sb.append(aPart);
                    doFill(sb, level, indent_string);
                }

            } else if (aPart.equals("]")) {
                level--;
                doFill(sb, level, indent_string);
                sb.append(aPart);
            } else {
                sb.append(aPart);
                // Add spaces to match longest key
                // Useful for dumping dictionaries
                if (i < tokens.size() - 1 && tokens.get(i + 1).equals(":")) {
                    // Keys are padded to maxKeyBytes, e.g. quoted keys a and abc (3 and 5 bytes)
                    // give a two spaces.
                    int bytes = aPart.getBytes().length;
                    int spaces = maxKeyBytes - bytes;
                    if (spaces > 0) {
                        for (int j = 0; j < spaces; j++) {
                            sb.append(" ");
                        }
                    }
                }
            }
        }
        return sb.toString();
    }

    /**
     * A delimiter met after other text is not added, so the caller's advance leaves it for the
     * next call; a quoted string ends at its closing quote.
     */
    private static String getToken(String s) {
        StringBuilder sb = new StringBuilder();
        boolean isInsideQuote = false;
        while (s.length() > 0) {
            String c = s.substring(0, 1);
            s = s.substring(1);
            if (!isInsideQuote && (c.equals(":") || c.equals("{") || c.equals("}") || c.equals("[") || c.equals("]") || c.equals(","))) {
                if (sb.toString().trim().length() == 0) {
                    sb.append(c);
                }
                break;
            } else if (c.equals("\\")) {
                sb.append(c);
                String escaped = s.substring(0, 1);
                sb.append(escaped);
                s = s.substring(1);
                continue;
            }
            if (c.equals("\"")) {
                sb.append(c);
                if (isInsideQuote)
                    break;
                isInsideQuote = true;
                continue;
            }
            sb.append(c);
        }
        return sb.toString();
    }

    private static void doFill(StringBuilder sb, int level, String indent_string) {
        sb.append("\n");
        for (int i = 0; i < level; i++) {
            sb.append(indent_string);
        }
    }
}
