/*
 * Rewrites a reader's cached peek code so that 13 becomes 9, 12 becomes 8 and 14 becomes 10, and
 * rejects any other code with an error message. A reader of type h skips this and only has o()
 * called on it. For any other reader, the code cached in i is used, and access$5600 computes it
 * first when it is 0. The static initializer fills z, and a() needs z to build its error text.
 */
package com.google.gson.jpush.b;

import com.google.gson.jpush.internal.a.h;
import com.google.gson.jpush.internal.u;

final class b extends u {
    /**
     * Four message fragments. The static initializer fills them in slot order 0, 1, 2, 3, and a()
     * joins them as z[1], z[0], z[2], z[3] around details taken from the reader.
     */
    private static final String[] z;

    b() {
    }

    @Override
    public final void a(a reader) {
        if (reader instanceof h) {
            ((h) reader).o();
            return;
        }
        int peeked = reader.i;
        // A cached 0 means no code is held yet, so one is peeked first and the checks below always
        // see a computed code.
        if (peeked == 0) {
            peeked = a.access$5600(reader);
        }
        // Only these three codes are accepted. Writing the new code straight into i means the
        // reader's next read uses it without peeking again.
        if (peeked == 13) {
            reader.i = 9;
        } else if (peeked == 12) {
            reader.i = 8;
        } else if (peeked == 14) {
            reader.i = 10;
        } else {
            // The message interleaves the z fragments with reader.f(), access$6400(reader),
            // reader.u() and reader.q(), in that order.
            throw new IllegalStateException(new StringBuilder(z[1]).append(reader.f()).append(z[0]).append(a.access$6400(reader)).append(z[2]).append(reader.u()).append(z[3]).append(reader.q()).toString());
        }
    }

    // decodes the message strings
    static {
        // Works as a small state machine. step starts at -1, and each decoded string is stored at
        // index before index and step advance, so slots 0, 1, 2, 3 are written in turn and z is
        // set only after the last.
        String[] current = new String[4];
        String encoded = "";
        int step = -1;
        String[] table = current;
        int index = 0;
        outer: while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos;
            int ready;
            if (length <= 1) {
                pos = 0;
                ready = 0;
            } else {
                pos = 0;
                ready = 1;
            }
            while (true) {
                if (ready == 0) {
                    int keyIndex = pos;
                    char[] buffer = chars;
                    while (true) {
                        char ch = buffer[pos];
                        int key;
                        // Each char is XORed with one of five keys chosen by its position modulo
                        // 5, so positions 0 and 5 share a key.
                        switch (keyIndex % 5) {
                            case 0:
                                key = 84;
                                break;
                            case 1:
                                key = 111;
                                break;
                            case 2:
                                key = 27;
                                break;
                            case 3:
                                key = 11;
                                break;
                            default:
                                key = 63;
                                break;
                        }
                        buffer[pos] = (char) (key ^ ch);
                        pos = keyIndex + 1;
                        if (length != 0) {
                            break;
                        }
                        buffer = chars;
                        keyIndex = pos;
                        pos = length;
                    }
                    ready = 1;
                    continue;
                }
                if (length <= pos) {
                    String decoded = new String(chars).intern();
                    switch (step) {
                        case 0:
                            current[index] = decoded;
                            encoded = "";
                            index = 2;
                            current = table;
                            step = 1;
                            continue outer;
                        case 1:
                            current[index] = decoded;
                            index = 3;
                            current = table;
                            encoded = "";
                            step = 2;
                            continue outer;
                        case 2:
                            current[index] = decoded;
                            z = table;
                            break outer;
                        default:
                            current[index] = decoded;
                            encoded = "";
                            index = 1;
                            current = table;
                            step = 0;
                            continue outer;
                    }
                }
                ready = 0;
            }
        }
    }
}
