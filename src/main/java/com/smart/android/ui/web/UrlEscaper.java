/*
 * Percent-escapes a URL string. ASCII letters, digits and a fixed set of punctuation pass through,
 * a space becomes %20, and other characters are written as their UTF-8 bytes in %XX form. escape
 * builds an instance whose safeTable drives both the quick scan in escapeString and the copying
 * loop in escapeFrom. That loop reads code points with readCodePoint, encodes them with
 * encodeChar, and copies runs of safe characters in bulk into a per-thread buffer that growBuffer
 * enlarges.
 */
package com.smart.android.ui.web;

public final class UrlEscaper {

    private static final char[] plusChars = {'+'};
    private static final char[] hexDigits = "0123456789ABCDEF".toCharArray();
    /**
     * Each thread keeps its own 1024-char scratch array. A larger array made by growBuffer lives
     * only for that call and is not stored back, so the next call starts from 1024 again. Reuse
     * works because escapeFrom copies the written chars into a new String.
     */
    private static final ThreadLocal<char[]> threadBuffer = new ThreadLocal<char[]>() {
        @Override
        protected char[] initialValue() {
            return createBuffer();
        }

        protected char[] createBuffer() {
            return new char[1024];
        }
    };

    private final boolean spaceAsPlus;   //标识是否使用+号替代空格
    private final boolean[] safeTable;    //存储是否是安全字符, 对于ASCII码中小于128的字符使用表格查询

    /**
     * @param safeChars 除字母数字外,安全字符串
     * @param spaceAsPlus 标识空格是否使用+号替换
     */
    private UrlEscaper(String safeChars, boolean spaceAsPlus) {
        // Letters and digits are always appended below, so listing them here is rejected.
        if (safeChars.matches(".*[0-9A-Za-z].*")) {
            throw new IllegalArgumentException("\u5b57\u6bcd\u548c\u6570\u5b57\u5c5e\u4e8e\u5b89\u5168\u5b57\u7b26, \u65e0\u9700\u7279\u522b\u6307\u5b9a");
        }

        safeChars += "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        // A space that is already safe could never reach the plus replacement, so this combination
        // is rejected.
        if (spaceAsPlus && safeChars.contains(" ")) {
            throw new IllegalArgumentException("\u5f53\u7a7a\u683c\u662f\u5b89\u5168\u5b57\u7b26\u65f6,\u4e0d\u9700\u8981\u6307\u5b9a\u52a0\u53f7(+)\u6765\u66ff\u4ee3\u7a7a\u683c");
        }

        this.spaceAsPlus = spaceAsPlus;
        this.safeTable = buildSafeTable(safeChars);
    }

    /**
     * 根据安全字符串构建安全表格
     */
    private static boolean[] buildSafeTable(String chars) {
        char[] charArray = chars.toCharArray();
        int maxChar = -1;
        for (char c : charArray) {
            maxChar = Math.max(c, maxChar);
        }
        // The table is sized by the largest safe char; for escape that is '~' (126), giving 127
        // entries. Every lookup must therefore check the length before indexing.
        boolean[] safeTables = new boolean[maxChar + 1];
        for (char c : charArray) {
            safeTables[c] = true;      //将安全字符索引设置为true
        }
        return safeTables;
    }

    /**
     * Returns the index of the first unsafe char at or after index, or end if the rest is all
     * safe.
     */
    private int skipSafeChars(CharSequence input, int index, final int end) {
        while (index < end) {
            char ch = input.charAt(index);
            if (ch < safeTable.length && safeTable[ch]) {
                ++index;
            } else {
                break;
            }
        }

        return index;
    }

    /**
     * 对原始字符串进行转义
     */
    private String escapeString(String input) {
        // Returns the same String when every char is safe, so the common case allocates nothing.
        // At the first unsafe char the work moves to escapeFrom, starting from that index.
        int index = 0;
        int length = input.length();

        /* 首先检查是否需要转义字符串 */
        while (index < length) {
            char ch = input.charAt(index);
            if (ch < safeTable.length && safeTable[ch]) {
                ++index;
            } else {
                return escapeFrom(input, index);
            }
        }

        return input;
    }

    /**
     * 返回值
     * null,             字符串不需要转义
     * char[] 0 length,  字符串需要转义只不过转义后是空字符串
     * char[] N length,  字符串需要替换
     */
    private char[] encodeChar(final int codePoint) {
        if (codePoint < safeTable.length && safeTable[codePoint]) {
            return null;
        } else if (codePoint == ' ' && spaceAsPlus) {
            return plusChars;
        } else if (codePoint <= 0x7F) {   /* %[0-7][0-9A-F] */
            char[] buffer = new char[3];
            buffer[0] = '%';
            int i = codePoint;
            buffer[2] = hexDigits[i & 0xF]; i >>>= 4;
            buffer[1] = hexDigits[i];
            return buffer;
        } else if (codePoint <= 0x7FF) {     /* byte1 = 110pplll byte2 = 10pppppp */ /* %[C-D][0-9A-F]%[8-B][0-9A-F] */
            // Two bytes: the low six bits form the second byte, marked 10 by |0x8, and the rest
            // form the first byte, marked 110 by |0xC. For example U+00E9 becomes %C3%A9.
            char[] buffer = new char[6];
            buffer[0] = '%';
            buffer[3] = '%';
            int i = codePoint;
            buffer[5] = hexDigits[i & 0xF]; i >>>= 4;
            buffer[4] = hexDigits[(i & 0x3) | 0x8]; i >>>= 2;
            buffer[2] = hexDigits[i & 0xF]; i >>>= 4;
            buffer[1] = hexDigits[(i & 0x3) | 0xC];
            return buffer;
        } else if (codePoint <= 0xFFFF) {      /* 1110pppp 10ppppll 10llllll */
            // Three bytes with a fixed E lead nibble and six bits per continuation byte; U+20AC
            // traces to %E2%82%AC.
            char[] buffer = new char[9];
            buffer[0]= '%'; buffer[1]='E';
            buffer[3] = '%';
            buffer[6] = '%';
            int i = codePoint;

            buffer[8] = hexDigits[i & 0xF]; i >>>= 4;
            buffer[7] = hexDigits[(i & 0x3) | 0x8]; i >>>= 2;
            buffer[5] = hexDigits[i & 0xF]; i >>>= 4;
            buffer[4] = hexDigits[(i & 0x3) | 0x8]; i >>>= 2;
            buffer[2] = hexDigits[i];
            return buffer;
        } else if (codePoint <= 0x10FFFF) {  /* 11110ppp 10pppppp 10pppppp 10llllll*/
            // Four bytes with a fixed F lead nibble and only three payload bits (& 0x7) in the
            // first byte; U+1F600 gives %F0%9F%98%80.
            char[] buffer = new char[12];
            buffer[0]= '%'; buffer[1]='F';
            buffer[3] = '%';
            buffer[6] = '%';
            buffer[9] = '%';
            int i = codePoint;

            buffer[11] = hexDigits[i & 0xF]; i >>>= 4;
            buffer[10] = hexDigits[(i & 0x3) | 0x8]; i >>>= 2;
            buffer[8] = hexDigits[i & 0xF]; i >>>= 4;
            buffer[7] = hexDigits[(i & 0x3) | 0x8]; i >>>= 2;
            buffer[5] = hexDigits[i & 0xF]; i >>>= 4;
            buffer[4] = hexDigits[(i & 0x3) | 0x8]; i >>>= 2;
            buffer[2] = hexDigits[i & 0x7];
            return buffer;
        } else {
            throw new IllegalArgumentException("\u65e0\u6548\u7684unicode\u5b57\u7b26\u503c: " + codePoint);
        }
    }

    /**
     * 调用escape接口调用该函数, 从特定的偏移进行转义
     */
    private String escapeFrom(String input, int index) {
        final int length = input.length();
        // Starts from the thread's scratch array; outBuf may be replaced by a larger copy below.
        char outBuf[] = getBuffer();

        int unescapedStart = 0;
        int written = 0;
        while (index < length) {
            int codePoint = readCodePoint(input, index, length);
            // A negative value means a high surrogate ended the string, and that is rejected.
            if (codePoint < 0) {
                throw new IllegalArgumentException("\u5f02\u5e38\u5b57\u7b26\u4e32");
            }

            char[] escaped = encodeChar(codePoint);
            // A supplementary code point used two chars of input, so the index must advance by
            // two.
            int charCount = Character.isSupplementaryCodePoint(codePoint) ? 2 : 1;

            if (escaped != null) {
                int charsSkipped = index - unescapedStart;   //需要拷贝的字符

                /* 容量不足进行扩容 */
                int neededSize = written + charsSkipped + escaped.length;
                if (outBuf.length < neededSize) {
                    // Headroom assumes one output char per remaining input char, plus 32. For
                    // example, needed 1025 with 100 chars left grows the buffer to 1157.
                    int newSize = neededSize + (length - index) + 32;
                    outBuf = growBuffer(outBuf, written, newSize);
                }

                /* 拷贝之前未转义的字符, 并在末尾添加转义字符 */
                if (charsSkipped > 0) {
                    input.getChars(unescapedStart, index, outBuf, written);
                    written += charsSkipped;
                }

                if (escaped.length > 0) {
                    System.arraycopy(escaped, 0, outBuf, written, escaped.length);
                    written += escaped.length;
                }

                /* 更新未转义部分的起始位置 */
                unescapedStart = index + charCount;
            }

            // Skipping the safe run here leaves it to be copied in bulk once the next unsafe char
            // or the tail is reached.
            index = skipSafeChars(input, index + charCount, length);
        }

        /* 拼接剩余的字符串 */
        int tailLength = length - unescapedStart;
        // Copies the safe chars after the last escaped one; if the buffer is too small, it grows
        // to exactly the needed size.
        if (tailLength > 0) {
            int neededSize = written + tailLength;
            if (outBuf.length < neededSize) {
                outBuf = growBuffer(outBuf, written, neededSize);
            }

            input.getChars(unescapedStart, length, outBuf, written);
            written += tailLength;
        }

        return new String(outBuf, 0, written);
    }

    private static int readCodePoint(CharSequence contents, int index, final int end) {
        if (index >= end) {
            throw new IndexOutOfBoundsException();
        }

        char ch = contents.charAt(index++);
        // A high surrogate must be followed by a low one. A lone low surrogate, or a high one
        // followed by anything else, throws.
        if (ch >= 0xD800 && ch <= 0xDFFF) {
            if (ch > 0xDBFF) {
                throw new IllegalArgumentException();
            }

            if (index == end) {
                // Negated so the caller can tell a truncated pair from a valid code point.
                return -ch;
            }

            char ch2 = contents.charAt(index++);
            if (Character.isLowSurrogate(ch2)) {
                return Character.toCodePoint(ch, ch2);
            } else {
                throw new IllegalArgumentException();
            }
        } else {
            return ch;
        }
    }

    /**
     * 扩容
     */
    private static char[] growBuffer(char[] original, int charsWritten, int newSize) {
        if (newSize < 0) throw new AssertionError();

        char[] newBuf = new char[newSize];
        if (charsWritten > 0) System.arraycopy(original, 0, newBuf, 0, charsWritten);

        return newBuf;
    }

    /**
    * 获取缓存
    */
    private static char[] getBuffer() {
        return threadBuffer.get();
    }

    /**
     * 对URL进行转义, 字母数字及常用URL符号保持不变
     */
    public static String escape(String unescaped) {
        // A new instance and table are built on every call. Because '%' is in the safe set,
        // existing %XX sequences pass through instead of becoming %25XX. '#', space and non-ASCII
        // characters are escaped.
        return new UrlEscaper("%-._~!$'()*,;&=@:+/?", false).escapeString(unescaped);
    }
}
