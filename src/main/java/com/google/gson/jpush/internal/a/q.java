/*
 * Builds reflection-based adapters for object types by binding the fields of a class and of each
 * superclass under one or more names. The public a(context, token) gets an instance maker from
 * a_4, builds the name-keyed field map with the private a(context, token, raw), and passes both to
 * s. The filter c decides which fields take part and in which direction. Names come from
 * annotation c or else from b_3, and access$4300 picks each field's adapter.
 */
package com.google.gson.jpush.internal.a;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class q implements com.google.gson.jpush.am {
    private static final String z;
    final com.google.gson.jpush.internal.f a_4;
    private final com.google.gson.jpush.j b_3;
    private final com.google.gson.jpush.internal.s c;

    public q(com.google.gson.jpush.internal.f constructors, com.google.gson.jpush.j naming, com.google.gson.jpush.internal.s filter) {
        this.a_4 = constructors;
        this.b_3 = naming;
        this.c = filter;
    }

    // adapter for a field, preferring the one named by its annotation
    static com.google.gson.jpush.al access$4300(q factory, com.google.gson.jpush.k context, Field field,
            com.google.gson.jpush.a.a token) {
        // An adapter obtained through annotation b wins when g.a returns one. A null result, like
        // a missing annotation, falls back to the context's adapter for the field's token.
        com.google.gson.jpush.annotations.b annotation = field.getAnnotation(com.google.gson.jpush.annotations.b.class);
        com.google.gson.jpush.al adapter;
        if (annotation != null) {
            adapter = g.a(factory.a_4, context, token, annotation);
            if (adapter != null) {
                return adapter;
            }
        }
        adapter = context.a(token);
        return adapter;
    }

    /**
     * Yields names in priority order: annotation c's a() first, then each b() alternate, or else
     * the single name b_3 gives. Duplicates are left for the caller to reject.
     */
    private List<String> a(Field field) {
        com.google.gson.jpush.j naming = this.b_3;
        com.google.gson.jpush.annotations.c annotation = field.getAnnotation(com.google.gson.jpush.annotations.c.class);
        List<String> linkedList = new LinkedList<>();
        if (annotation == null) {
            linkedList.add(naming.a(field));
        } else {
            linkedList.add(annotation.a());
            for (String alternate : annotation.b()) {
                linkedList.add(alternate);
            }
        }
        return linkedList;
    }

    /**
     * Fields are collected from raw up through each superclass, stopping before Object, and the
     * LinkedHashMap keeps that order. An interface returns an empty map at once.
     */
    private Map<String, t> a(com.google.gson.jpush.k context, com.google.gson.jpush.a.a<?> token, Class<?> raw) {
        Map<String, t> linkedHashMap = new LinkedHashMap<>();
        if (raw.isInterface()) {
            return linkedHashMap;
        }
        Type declaredType = token.b();
        while (raw != Object.class) {
            Field[] declaredFields = raw.getDeclaredFields();
            for (Field field : declaredFields) {
                boolean serialize = a(field, true);
                boolean deserialize = a(field, false);
                if (serialize || deserialize) {
                    field.setAccessible(true);
                    Type fieldType = com.google.gson.jpush.internal.b.a(token.b(), raw, field.getGenericType());
                    List<String> fieldNames = a(field);
                    t previous = null;
                    for (int i = 0; i < fieldNames.size(); i++) {
                        String name = fieldNames.get(i);
                        // Only a field's first name serializes. Alternate names are registered for
                        // reading only, so each field is written under a single name.
                        if (i != 0) {
                            serialize = false;
                        }
                        com.google.gson.jpush.a.a fieldToken = com.google.gson.jpush.a.a.a(fieldType);
                        boolean primitive = com.google.gson.jpush.internal.af.a((Type) fieldToken.a());
                        t replaced = linkedHashMap.put(name, new r(this, name, serialize, deserialize, context, field, fieldToken, primitive));
                        // previous keeps the first entry that any of this field's names displaced,
                        // and it is not overwritten after that. Example: names [x, y] where only y
                        // was already present leave previous as y's old entry. The throw below
                        // then fires after both new entries were put.
                        if (previous != null) {
                            replaced = previous;
                        }
                        previous = replaced;
                    }
                    if (previous != null) {
                        throw new IllegalArgumentException(declaredType + z + previous.g);
                    }
                }
            }
            // token becomes the superclass type that internal.b.a builds from the current token,
            // and raw becomes its raw class, so the walk stops at Object.
            token = com.google.gson.jpush.a.a.a(com.google.gson.jpush.internal.b.a(token.b(), raw, raw.getGenericSuperclass()));
            raw = token.a();
        }
        return linkedHashMap;
    }

    private boolean a(Field field, boolean serialize) {
        com.google.gson.jpush.internal.s filter = this.c;
        // True only when c excludes neither the field's type nor the field for this direction. A
        // field can therefore serialize without deserializing, or the reverse.
        return (filter.a(field.getType(), serialize) || filter.a(field, serialize)) ? false : true;
    }

    @Override
    public final <T> com.google.gson.jpush.al<T> a(com.google.gson.jpush.k context, com.google.gson.jpush.a.a<T> token) {
        Class<? super T> raw = token.a();
        // Primitive classes are not assignable to Object, so this factory declines them with null.
        if (!Object.class.isAssignableFrom(raw)) {
            return null;
        }
        com.google.gson.jpush.internal.ae constructor = this.a_4.a(token);
        return new s<>(constructor, a(context, token, raw), (byte) 0);
    }

    // decodes the message string
    static {
        // Each char is XORed with one of five keys picked by its position modulo 5. The result is
        // interned into z, the text placed between the type and the clashing field's g in the
        // duplicate-name error.
        char[] chars = "".toCharArray();
        int length = chars.length;
        int pos = 0;
        if (length <= 1 || length > pos) {
            do {
                int keyIndex = pos;
                char[] buffer = chars;
                while (true) {
                    char ch = buffer[pos];
                    int key;
                    switch (keyIndex % 5) {
                        case 0:
                            key = 56;
                            break;
                        case 1:
                            key = 125;
                            break;
                        case 2:
                            key = 111;
                            break;
                        case 3:
                            key = 51;
                            break;
                        default:
                            key = 25;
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
            } while (length > pos);
        }
        z = new String(chars).intern();
    }
}
