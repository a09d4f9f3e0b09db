package app.reflect;

import com.intellij.ide.lookup.an;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectLookup {
  private static final Object[] encryptedStrings;
  private static final String[] decryptedStrings;
  private static final long hashKey = an.a(-2440903499094585302L, 1984124736023846405L, null).a(134232088455390L);
  private static final String[] encoded;
  private static final String[] decoded;

  private static Class loadClass(final long limit, final long key) {
    final int entryId = decodeEntry(limit, key);
    final Object lookupEntry = encryptedStrings[entryId];
    // A slot holds either a String still to be resolved or the object already resolved for it;
    // anything other than a String is the cached result.
    if (!(lookupEntry instanceof String)) return (Class)lookupEntry;
    try {
      final Class loadedClass = Class.forName(decryptedStrings[entryId]);
      // The resolved Class replaces the String in the slot, so later calls return it directly and
      // skip Class.forName.
      encryptedStrings[entryId] = loadedClass;
      return loadedClass;
    }
    catch (final Exception e) {
      // Any failure in loading, including an unknown class name, surfaces as an unchecked
      // exception carrying only the cause's text.
      throw new RuntimeException(e.toString());
    }
  }

  /**
   * A field matches only if both its name and its exact declared type agree; only fields declared
   * on this class are checked.
   */
  private static Field findField(final Class ownerClass, final String name, final Class fieldType) {
    final Field[] fields = ownerClass.getDeclaredFields();
    for (final Field field : fields) {
      if (field.getName().equals(name)) {
        if (field.getType() == fieldType) return field;
      }
    }
    return null;
  }

  /**
   * Only the given type and its superinterfaces are searched, not superclasses, which the callers
   * walk themselves.
   */
  private static Field findFieldInHierarchy(final Class ownerClass, final String name, final Class fieldType) {
    Field field = findField(ownerClass, name, fieldType);
    if (field != null) return field;
    final Class[] interfaces = ownerClass.getInterfaces();
    if (interfaces != null) {
      for (int i = 0; i < interfaces.length; i++) {
        final Class interfaceClass = interfaces[i];
        field = findFieldInHierarchy(interfaceClass, name, fieldType);
        if (field != null) return field;
      }
    }
    return null;
  }

  public static Field getField(final long limit, final long key) {
    final int entryId = decodeEntry(limit, key);
    final Object lookupEntry = encryptedStrings[entryId];
    // A cached Field is returned as is; the cast fails if this slot was filled by loadClass or
    // getMethod.
    if (!(lookupEntry instanceof String)) return (Field)lookupEntry;

    final String lookupPayload = decryptedStrings[entryId];
    // The payload is '\b'-separated: owner entry, field name, type entry. If a delimiter is
    // missing, indexOf gives -1 and substring throws.
    final int delim0 = lookupPayload.indexOf('\b');
    final String ownerName = lookupPayload.substring(0, delim0);
    final Class ownerClass = loadClass(Long.parseLong(ownerName, 36), 0);
    final int delim1 = lookupPayload.indexOf('\b', delim0 + 1);
    final String name = lookupPayload.substring(delim0 + 1, delim1);
    final String typeName = lookupPayload.substring(delim1 + 1);
    final Class fieldType = loadClass(Long.parseLong(typeName, 36), 0);

    // Each class is searched first by its own declared fields, then through its interfaces, then
    // its superclass, up to and including java.lang.Object.
    Class currentClass = ownerClass;
    while (true) {
      final Field field = findField(currentClass, name, fieldType);
      if (field != null) {
        encryptedStrings[entryId] = field;
        return field;
      }
      final Class[] interfaces = currentClass.getInterfaces();
      if (interfaces != null) {
        for (int i = 0; i < interfaces.length; i++) {
          final Class interfaceClass = interfaces[i];
          final Field interfaceField = findFieldInHierarchy(interfaceClass, name, fieldType);
          if (interfaceField != null) {
            encryptedStrings[entryId] = interfaceField;
            return interfaceField;
          }
        }
      }
      // Object is the last class tried, so a missing field ends in the exception below rather than
      // an endless loop.
      if (currentClass.getName().equals("java.lang.Object")) break;
      currentClass = currentClass.getSuperclass();
      // getSuperclass returns null for interfaces and primitives; the walk then continues from the
      // class in that fixed slot instead of stopping.
      if (currentClass == null) currentClass = loadClass(1374996717794288L, 0);
    }

    final StringBuffer message = new StringBuffer();
    message.append("NoSuchFieldException in ").append(ownerClass.getName()).append(' ').append(fieldType.getName()).append(' ').append(name);
    throw new RuntimeException(message.toString());
  }

  /**
   * A match needs the same name, the identical return type, the same parameter count and identical
   * parameter types in order; subtypes do not match.
   */
  private static Method findMethod(final Class ownerClass, final String name, final Class returnType, final int paramCount, Class[] parameterTypes) {
    final Method[] methods = ownerClass.getDeclaredMethods();
    methods:
    for (final Method method : methods) {
      if (method.getName().equals(name)) {
        if (method.getReturnType() == returnType) {
          final Class[] methodParameterTypes = method.getParameterTypes();
          if (methodParameterTypes.length == paramCount) {
            for (int i = 0; i < paramCount; i++) {
              // One differing parameter skips the whole candidate and moves to the next declared
              // method.
              if (methodParameterTypes[i] != parameterTypes[i]) continue methods;
            }
            return method;
          }
        }
      }
    }
    return null;
  }

  /**
   * Searches the given type, then its superinterfaces depth-first; the first match found is
   * returned.
   */
  private static Method findMethodInHierarchy(final Class ownerClass, final String name, final Class returnType, final int paramCount, Class[] parameterTypes) {
    Method method = findMethod(ownerClass, name, returnType, paramCount, parameterTypes);
    if (method != null) return method;
    final Class[] interfaces = ownerClass.getInterfaces();
    if (interfaces != null) {
      for (int i = 0; i < interfaces.length; i++) {
        final Class interfaceClass = interfaces[i];
        method = findMethodInHierarchy(interfaceClass, name, returnType, paramCount, parameterTypes);
        if (method != null) return method;
      }
    }
    return null;
  }

  public static Method getMethod(final long limit, final long key) {
    final int entryId = decodeEntry(limit, key);
    final Object lookupEntry = encryptedStrings[entryId];
    // A cached Method is returned as is; the cast fails if this slot holds a Class or Field.
    if (!(lookupEntry instanceof String)) return (Method)lookupEntry;

    final String lookupPayload = decryptedStrings[entryId];
    final int delim0 = lookupPayload.indexOf('\b');
    final String ownerName = lookupPayload.substring(0, delim0);
    final Class ownerClass = loadClass(Long.parseLong(ownerName, 36), 0);
    final int delim1 = lookupPayload.indexOf('\b', delim0 + 1);
    final String name = lookupPayload.substring(delim0 + 1, delim1);

    // counts the type entries after the name; the last one is the return type
    int argCount = -1;
    int cursor = delim1;
    // Counting begins at -1 and runs one extra pass because the loop stops only after indexOf
    // finds no further delimiter; with owner, name and three type entries it ends at 3.
    do {
      argCount++;
      cursor++;
      cursor = lookupPayload.indexOf('\b', cursor);
    }
    while (cursor > -1);

    // The payload holds owner, name, then one or more type entries; argCount counts those entries,
    // so a payload with no type entry makes this array length -1 and throws.
    final Class[] parameterTypes = new Class[argCount - 1];
    Class returnType = null;

    cursor = delim1 + 1;
    // Each type entry is loaded in order; the last one stays in returnType, and all earlier ones
    // become the parameter types.
    for (int i = 0; i < argCount; i++) {
      // For the last entry no delimiter follows, so delim is -1 and substring throws; the payload
      // must therefore end with a '\b' after the return type.
      final int delim = lookupPayload.indexOf('\b', cursor);
      final String typeName = lookupPayload.substring(cursor, delim);
      // Type entries are base-36 numbers passed back into loadClass as the limit with a zero key,
      // so they name other slots in the same table.
      returnType = loadClass(Long.parseLong(typeName, 36), 0);
      if (i < argCount - 1) parameterTypes[i] = returnType;
      cursor = delim + 1;
    }

    // Methods are matched in two passes: the whole superclass chain first, then the interfaces of
    // every class in that chain, so a class method wins over an interface one with the same
    // signature.
    Class currentClass = ownerClass;
    Method method = findMethod(currentClass, name, returnType, argCount - 1, parameterTypes);
    if (method != null) {
      encryptedStrings[entryId] = method;
      return method;
    }
    do {
      if (currentClass.getName().equals("java.lang.Object")) break;
      currentClass = currentClass.getSuperclass();
      // A null superclass ends the first pass here; the slot is still loaded, though its result
      // goes unused.
      if (currentClass == null) {
        loadClass(1374996717794288L, 0);
        break;
      }
      method = findMethod(currentClass, name, returnType, argCount - 1, parameterTypes);
      if (method != null) {
        encryptedStrings[entryId] = method;
        return method;
      }
    }
    while (true);

    currentClass = ownerClass;
    do {
      final Class[] interfaces = currentClass.getInterfaces();
      if (interfaces != null) {
        for (int i = 0; i < interfaces.length; i++) {
          final Class interfaceClass = interfaces[i];
          method = findMethodInHierarchy(interfaceClass, name, returnType, argCount - 1, parameterTypes);
          if (method != null) {
            encryptedStrings[entryId] = method;
            return method;
          }
        }
      }
      if (currentClass.getName().equals("java.lang.Object")) break;
      currentClass = currentClass.getSuperclass();
      // As in getField, a null superclass switches the walk to the class in that fixed slot.
      if (currentClass == null) currentClass = loadClass(1374996717794288L, 0);
    }
    while (true);

    final StringBuffer message = new StringBuffer();
    message.append("NoSuchMethodException in ").append(ownerClass.getName()).append(' ').append(returnType.getName()).append(' ').append(name).append('(');
    // Parameter names are joined with ", " and no trailing separator, e.g. "(int,
    // java.lang.String)".
    for (int i = 0; i < argCount - 1; i++) {
      message.append(parameterTypes[i].getName());
      if (i + 1 < argCount - 1) message.append(", ");
    }
    message.append(')');
    throw new RuntimeException(message.toString());
  }

  /**
   * These helpers pack arguments into an Object[], boxing primitives in the order given.
   */
  public static Object[] emptyArgs() {
    return new Object[0];
  }

  public static Object[] argsByteLong(final byte a, final long b) {
    return new Object[]{new Byte(a), new Long(b)};
  }

  public static Object[] argsByteObjectLong(final byte a, final Object b, final long c) {
    return new Object[]{new Byte(a), b, new Long(c)};
  }

  public static Object[] argsLong(final long a) {
    return new Object[]{new Long(a)};
  }

  public static Object[] argsPair(final Object a, final Object b) {
    return new Object[]{a, b};
  }

  public static Object[] argsOne(final Object a) {
    return new Object[]{a};
  }

  public static Object[] argsInt(final int a) {
    return new Object[]{new Integer(a)};
  }

  public static Object[] argsObjectLongObject(final Object a, final long b, final Object c) {
    return new Object[]{a, new Long(b), c};
  }

  public static Object[] argsBoolean(final boolean a) {
    return new Object[]{new Boolean(a)};
  }

  public static Object[] argsObjectTwoLongObject(final Object a, final long b, final long c, final Object d) {
    return new Object[]{a, new Long(b), new Long(c), d};
  }

  public static Object[] argsObjectInt(final Object a, final int b) {
    return new Object[]{a, new Integer(b)};
  }

  public static Object[] argsTriple(final Object a, final Object b, final Object c) {
    return new Object[]{a, b, c};
  }

  public static Object[] argsThreeBooleanInt(final boolean a, final boolean b, final boolean c, final int d) {
    return new Object[]{new Boolean(a), new Boolean(b), new Boolean(c), new Integer(d)};
  }

  public static Object[] argsQuad(final Object a, final Object b, final Object c, final Object d) {
    return new Object[]{a, b, c, d};
  }

  public static Object[] argsBooleanPair(final boolean a, final boolean b) {
    return new Object[]{new Boolean(a), new Boolean(b)};
  }

  public static Object[] argsLongObject(final long a, final Object b) {
    return new Object[]{new Long(a), b};
  }

  public static Object[] argsIntObject(final int a, final Object b) {
    return new Object[]{new Integer(a), b};
  }

  public static Object[] argsIntPair(final int a, final int b) {
    return new Object[]{new Integer(a), new Integer(b)};
  }

  public static Object[] argsObjectIntObject(final Object a, final int b, final Object c) {
    return new Object[]{a, new Integer(b), c};
  }

  public static Object[] argsObjectBoolean(final Object a, final boolean b) {
    return new Object[]{a, new Boolean(b)};
  }

  /**
   * The slot index keeps the low 16 bits, so it always lies in 0..65535; each slot is decoded
   * once, and the interned result is reused afterwards.
   */
  private static String decodeString(final int keyIndex, final int ownerHash, final int entryHash) {
    final int index = (keyIndex ^ entryHash ^ 0x2ccb) & 0xFFFF;
    if (decoded[index] == null) {
      final char[] value = encoded[index].toCharArray();
      // The first char of the encoded text picks the key through this table; only its low byte
      // counts, and any byte not listed falls to the default.
      final int key = switch (value[0] & 0xFF) {
        case 0 -> 38;
        case 1 -> 107;
        case 2 -> 148;
        case 3 -> 12;
        case 4 -> 122;
        case 5 -> 211;
        case 6 -> 10;
        case 7 -> 120;
        case 8 -> 62;
        case 9 -> 83;
        case 10 -> 208;
        case 11 -> 100;
        case 12 -> 253;
        case 13 -> 64;
        case 14 -> 132;
        case 15 -> 136;
        case 16 -> 248;
        case 17 -> 130;
        case 18 -> 55;
        case 19 -> 206;
        case 20 -> 152;
        case 21 -> 9;
        case 22 -> 98;
        case 23 -> 125;
        case 24 -> 22;
        case 25 -> 216;
        case 26 -> 220;
        case 27 -> 74;
        case 28 -> 240;
        case 29 -> 23;
        case 30 -> 230;
        case 31 -> 184;
        case 32 -> 116;
        case 33 -> 2;
        case 34 -> 93;
        case 35 -> 82;
        case 36 -> 247;
        case 37 -> 149;
        case 38 -> 228;
        case 39 -> 160;
        case 40 -> 151;
        case 41 -> 215;
        case 42 -> 144;
        case 43 -> 8;
        case 44 -> 249;
        case 45 -> 203;
        case 46 -> 145;
        case 47 -> 47;
        case 48 -> 26;
        case 49 -> 139;
        case 50 -> 242;
        case 51 -> 13;
        case 52 -> 72;
        case 53 -> 75;
        case 54 -> 185;
        case 55 -> 70;
        case 56 -> 45;
        case 57 -> 34;
        case 58 -> 161;
        case 59 -> 53;
        case 60 -> 51;
        case 61 -> 166;
        case 62 -> 88;
        case 63 -> 159;
        case 64 -> 146;
        case 65 -> 171;
        case 66 -> 127;
        case 67 -> 214;
        case 68 -> 96;
        case 69 -> 106;
        case 70 -> 238;
        case 71 -> 112;
        case 72 -> 129;
        case 73 -> 170;
        case 74 -> 237;
        case 75 -> 236;
        case 76 -> 227;
        case 77 -> 134;
        case 78 -> 165;
        case 79 -> 5;
        case 80 -> 210;
        case 81 -> 124;
        case 82 -> 105;
        case 83 -> 32;
        case 84 -> 110;
        case 85 -> 218;
        case 86 -> 196;
        case 87 -> 158;
        case 88 -> 195;
        case 89 -> 43;
        case 90 -> 155;
        case 91 -> 63;
        case 92 -> 117;
        case 93 -> 89;
        case 94 -> 147;
        case 95 -> 44;
        case 96 -> 118;
        case 97 -> 68;
        case 98 -> 244;
        case 99 -> 201;
        case 100 -> 192;
        case 101 -> 200;
        case 102 -> 255;
        case 103 -> 150;
        case 104 -> 225;
        case 105 -> 190;
        case 106 -> 140;
        case 107 -> 41;
        case 108 -> 24;
        case 109 -> 177;
        case 110 -> 179;
        case 111 -> 251;
        case 112 -> 115;
        case 113 -> 246;
        case 114 -> 199;
        case 115 -> 169;
        case 116 -> 213;
        case 117 -> 31;
        case 118 -> 205;
        case 119 -> 191;
        case 120 -> 49;
        case 121 -> 11;
        case 122 -> 180;
        case 123 -> 123;
        case 124 -> 37;
        case 125 -> 57;
        case 126 -> 189;
        case 127 -> 66;
        case 128 -> 1;
        case 129 -> 90;
        case 130 -> 27;
        case 131 -> 202;
        case 132 -> 131;
        case 133 -> 80;
        case 134 -> 20;
        case 135 -> 109;
        case 136 -> 181;
        case 137 -> 69;
        case 138 -> 204;
        case 139 -> 233;
        case 140 -> 232;
        case 141 -> 197;
        case 142 -> 241;
        case 143 -> 114;
        case 144 -> 85;
        case 145 -> 108;
        case 146 -> 113;
        case 147 -> 186;
        case 148 -> 84;
        case 149 -> 61;
        case 150 -> 128;
        case 151 -> 42;
        case 152 -> 168;
        case 153 -> 222;
        case 154 -> 156;
        case 155 -> 0;
        case 156 -> 94;
        case 157 -> 254;
        case 158 -> 6;
        case 159 -> 141;
        case 160 -> 250;
        case 161 -> 60;
        case 162 -> 54;
        case 163 -> 231;
        case 164 -> 138;
        case 165 -> 209;
        case 166 -> 167;
        case 167 -> 3;
        case 168 -> 92;
        case 169 -> 50;
        case 170 -> 126;
        case 171 -> 198;
        case 172 -> 226;
        case 173 -> 104;
        case 174 -> 137;
        case 175 -> 176;
        case 176 -> 187;
        case 177 -> 164;
        case 178 -> 99;
        case 179 -> 194;
        case 180 -> 119;
        case 181 -> 207;
        case 182 -> 235;
        case 183 -> 252;
        case 184 -> 67;
        case 185 -> 87;
        case 186 -> 29;
        case 187 -> 245;
        case 188 -> 174;
        case 189 -> 35;
        case 190 -> 76;
        case 191 -> 102;
        case 192 -> 48;
        case 193 -> 178;
        case 194 -> 30;
        case 195 -> 172;
        case 196 -> 103;
        case 197 -> 162;
        case 198 -> 157;
        case 199 -> 46;
        case 200 -> 133;
        case 201 -> 25;
        case 202 -> 18;
        case 203 -> 219;
        case 204 -> 36;
        case 205 -> 229;
        case 206 -> 40;
        case 207 -> 33;
        case 208 -> 17;
        case 209 -> 221;
        case 210 -> 91;
        case 211 -> 77;
        case 212 -> 86;
        case 213 -> 217;
        case 214 -> 52;
        case 215 -> 212;
        case 216 -> 95;
        case 217 -> 239;
        case 218 -> 175;
        case 219 -> 28;
        case 220 -> 39;
        case 221 -> 16;
        case 222 -> 153;
        case 223 -> 183;
        case 224 -> 14;
        case 225 -> 135;
        case 226 -> 19;
        case 227 -> 81;
        case 228 -> 111;
        case 229 -> 73;
        case 230 -> 58;
        case 231 -> 59;
        case 232 -> 4;
        case 233 -> 65;
        case 234 -> 193;
        case 235 -> 97;
        case 236 -> 15;
        case 237 -> 163;
        case 238 -> 79;
        case 239 -> 173;
        case 240 -> 121;
        case 241 -> 224;
        case 242 -> 188;
        case 243 -> 71;
        case 244 -> 223;
        case 245 -> 182;
        case 246 -> 234;
        case 247 -> 154;
        case 248 -> 101;
        case 249 -> 78;
        case 250 -> 243;
        case 251 -> 56;
        case 252 -> 21;
        case 253 -> 143;
        case 254 -> 142;
        default -> 7;
      };
      // The two seeds come from the low and high bytes of the combined hash, each reduced by the
      // key modulo 256 so they stay in 0..255.
      final int mixedHash = ownerHash ^ entryHash;
      int a = mixedHash & 0xFF;
      a = a - key;
      // Adding 256 keeps the seed non-negative, e.g. 10 - 38 = -28 becomes 228.
      if (a < 0) a += 256;
      int b = (mixedHash & 0xFFFF) >>> 8;
      b = b - key;
      if (b < 0) b += 256;
      // Even and odd positions use separate running seeds; after each char is changed, its seed is
      // rotated right by 3 within 8 bits and mixed with the decoded char, so every char depends on
      // the ones decoded before it at the same parity.
      for (int i = 0; i < value.length; i++) {
        if (i % 2 == 0) {
          value[i] = (char)(value[i] ^ a);
          a = ((a >>> 3 | a << 5) ^ value[i]) & 0xFF;
        }
        else {
          value[i] = (char)(value[i] ^ b);
          b = ((b >>> 3 | b << 5) ^ value[i]) & 0xFF;
        }
      }
      // Interning makes equal decoded texts share one instance.
      decoded[index] = new String(value).intern();
    }

    return decoded[index];
  }
}
