/*
 * Resolves classes, fields and methods from 64-bit keys through shared static tables. The top 18
 * bits of a key choose a slot in encryptedStrings, and decodeEntry XOR-decodes that slot's text
 * once into decryptedStrings. loadClass turns a slot's decoded text into a Class with
 * Class.forName. getField and getMethod read a decoded payload split by '\b', resolve its owner
 * and type parts as further slot keys through loadClass, then search the owner's superclasses and
 * interfaces. Every resolved Class, Field or Method is written back over the slot's String, so a
 * later call with the same key returns it at once; initTables fills slots 0 to 536 through
 * decodeString.
 */
package app.reflect;

import com.intellij.ide.lookup.an;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

// Decodes an obfuscated string entry from a table, using a key derived from two longs, and caches the result.
public class ReflectLookup {
    /**
     * Slot table of 262144 entries shared by every lookup. A slot starts as null or as the String
     * that decodeEntry reads. loadClass, getField and getMethod later overwrite that String with
     * the Class, Field or Method it names, and the instanceof String tests throughout tell the two
     * states apart. A slot must be read through one kind of accessor: once getField has stored a
     * Field there, getMethod on the same key casts it to Method and throws ClassCastException.
     */
    private final static Object[] encryptedStrings;
    /**
     * Decoded text for each slot, at the same index as encryptedStrings. A non-null entry marks
     * the slot as decoded, and decodeEntry's first check relies on it to skip work. The entry
     * stays after the slot in encryptedStrings has been replaced by a resolved object.
     */
    private final static String[] decryptedStrings;
    /**
     * Field initializers and static blocks run in textual order, so this value is computed during
     * class initialization, before the static block below allocates the four tables.
     */
    private static final long hashKey = an.a(-2440903499094585302L, 1984124736023846405L, null).a(134232088455390L);
    /**
     * Source strings for decodeString, addressed by a 16-bit index. The first request for an index
     * reads encoded[index], and that string's first char selects the substitution value.
     */
    private static final String[] encoded;
    /**
     * Per-index cache of decodeString results. It is keyed by the 16-bit index alone, so the
     * ownerHash passed with the first request for an index fixes the cached text. Later requests
     * at that index get the same string whatever ownerHash they pass.
     */
    private static final String[] decoded;

    // The tables are sized as the lookups below index them and are left without data.
    static {
        // 1 << 18 is 262144, exactly the range of (int) (mixedKey >>> 46) in decodeEntry. An
        // unsigned shift of a 64-bit value by 46 leaves 18 bits, 0 to 262143, so no slot index can
        // fall outside the array.
        encryptedStrings = new Object[1 << 18];
        // Same size as encryptedStrings, so both arrays accept every index decodeEntry can return.
        decryptedStrings = new String[1 << 18];
        // 1 << 16 is 65536, matching the & 0xFFFF mask in decodeString, which keeps every index
        // within 0 to 65535.
        encoded = new String[1 << 16];
        // Same 65536 size as encoded, because decodeString uses one index for both arrays.
        decoded = new String[1 << 16];
    }

    /**
     * Decodes the slot that a key selects and returns the slot's index; callers then read
     * decryptedStrings or encryptedStrings at that index. The top 18 bits choose the slot, bits 42
     * to 47 choose a shift from the switch below, and bits 0 to 41 give six 7-bit key values.
     * Under single-threaded use a slot is decoded once, because a stored result in
     * decryptedStrings short-circuits later calls. A slot that is null or already holds a resolved
     * object is returned untouched.
     */
    private static int decodeEntry(long key, long seed) {
        // Folds the seed into the key. seed << 48 moves the seed's low 16 bits into bits 48 to 63,
        // and the OR also keeps the whole seed in its own place. Every caller in this class passes
        // a seed of 0, and then mixedKey equals key. With seed 1 the key is XORed with
        // 0x0001000000000001, which flips bit 0 and bit 48; bit 48 is bit 2 of the slot index, so
        // the slot moves by 4.
        long mixedKey = key ^ (seed << 48 | seed);
        // Example: a mixedKey of 5L << 46 gives slot 5. Bits below 46 do not change the slot; they
        // feed the shift selector and the key values.
        int tableIndex = (int) (mixedKey >>> 46);
        // A slot that was already decoded costs two array reads here, and its text is not XORed
        // again.
        if (decryptedStrings[tableIndex] != null) {
            return tableIndex;
        }
        Object obj = encryptedStrings[tableIndex];
        // Null slots and slots already replaced by a Class, Field or Method leave here with no
        // decoding. For a null slot the caller's instanceof test then sees a non-String and casts
        // null, so a lookup on a never-filled slot returns null instead of throwing.
        if (!(obj instanceof String)) {
            return tableIndex;
        }
        // 42 is the shift used when the 6-bit selector is 63, the one selector value the switch
        // does not list.
        int seedShift = 42;
        // (mixedKey >>> 42) & 0x3F takes bits 42 to 47, a value from 0 to 63. Bits 46 and 47 are
        // also the lowest two bits of the slot index, so the slot and the shift are linked: slot 1
        // has bit 46 set, which adds 16 to the selector. Example: bits 42 to 47 equal to 3 select
        // a shift of 6.
        switch ((int) ((mixedKey >>> 42) & 0x3F)) {
            case 0:
                seedShift = 35;
                break;
            case 1:
                seedShift = 36;
                break;
            case 2:
                seedShift = 58;
                break;
            case 3:
                seedShift = 6;
                break;
            case 4:
                seedShift = 0;
                break;
            case 5:
                seedShift = 62;
                break;
            case 6:
                seedShift = 29;
                break;
            case 7:
                seedShift = 21;
                break;
            case 8:
                seedShift = 27;
                break;
            case 9:
                seedShift = 47;
                break;
            case 10:
                seedShift = 45;
                break;
            case 11:
                seedShift = 49;
                break;
            case 12:
                seedShift = 2;
                break;
            case 13:
                seedShift = 28;
                break;
            case 14:
                seedShift = 3;
                break;
            case 15:
                seedShift = 63;
                break;
            case 16:
                seedShift = 44;
                break;
            case 17:
                seedShift = 57;
                break;
            case 18:
                seedShift = 41;
                break;
            case 19:
                seedShift = 34;
                break;
            case 20:
                seedShift = 37;
                break;
            case 21:
                seedShift = 48;
                break;
            case 22:
                seedShift = 26;
                break;
            case 23:
                seedShift = 18;
                break;
            case 24:
                seedShift = 8;
                break;
            case 25:
                seedShift = 46;
                break;
            case 26:
                seedShift = 54;
                break;
            case 27:
                seedShift = 19;
                break;
            case 28:
                seedShift = 9;
                break;
            case 29:
                seedShift = 11;
                break;
            case 30:
                seedShift = 5;
                break;
            case 31:
                seedShift = 23;
                break;
            case 32:
                seedShift = 16;
                break;
            case 33:
                seedShift = 17;
                break;
            case 34:
                seedShift = 14;
                break;
            case 35:
                seedShift = 52;
                break;
            case 36:
                seedShift = 50;
                break;
            case 37:
                seedShift = 53;
                break;
            case 38:
                seedShift = 7;
                break;
            case 39:
                seedShift = 1;
                break;
            case 40:
                seedShift = 43;
                break;
            case 41:
                seedShift = 25;
                break;
            case 42:
                seedShift = 32;
                break;
            case 43:
                seedShift = 10;
                break;
            case 44:
                seedShift = 40;
                break;
            case 45:
                seedShift = 13;
                break;
            case 46:
                seedShift = 56;
                break;
            case 47:
                seedShift = 12;
                break;
            case 48:
                seedShift = 31;
                break;
            case 49:
                seedShift = 60;
                break;
            case 50:
                seedShift = 55;
                break;
            case 51:
                seedShift = 38;
                break;
            case 52:
                seedShift = 61;
                break;
            case 53:
                seedShift = 39;
                break;
            case 54:
                seedShift = 51;
                break;
            case 55:
                seedShift = 24;
                break;
            case 56:
                seedShift = 30;
                break;
            case 57:
                seedShift = 15;
                break;
            case 58:
                seedShift = 20;
                break;
            case 59:
                seedShift = 22;
                break;
            case 60:
                seedShift = 33;
                break;
            case 61:
                seedShift = 4;
                break;
            case 62:
                seedShift = 59;
                break;
        }
        // Six key values, one for each 7-bit group of bits 0 to 41, each in the range 0 to 127
        // after the wrap below.
        int[] keyBytes = new int[6];
        for (int i = 0; i < 6; i++) {
            // Group i starts at bit 7 * (5 - i), which gives 35, 28, 21, 14, 7 and 0, so
            // keyBytes[0] comes from the highest group. Example: a group value of 5 with seedShift
            // 42 gives 5 - 42 = -37, and the wrap below makes it 91. A group of 100 with seedShift
            // 35 gives 65 and needs no wrap.
            int k = (int) ((mixedKey >>> (7 * (5 - i))) & 127) - seedShift;
            // Adding 128 keeps the subtraction modulo 128. Without it a negative difference would
            // reach the XOR and set the upper bits of the char.
            if (k < 0) {
                k += 128;
            }
            keyBytes[i] = k;
        }
        // toCharArray copies the String's characters, so the input kept in encryptedStrings is
        // unchanged and a later decode would start from the same text.
        char[] chars = ((String) obj).toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // Key values repeat every six characters: char 6 uses keyBytes[0] again, char 7 uses
            // keyBytes[1], and so on.
            int ch = keyBytes[i % keyBytes.length];
            // A zero key value ends the loop at the first char that would use it, and every char
            // from there on stays as stored. Example: if keyBytes[2] is 0, only chars 0 and 1 are
            // changed, whatever the string's length.
            if (ch == 0) {
                break;
            }
            // XOR with a value below 128 can change only the low seven bits of each char, so any
            // bits above bit 6 keep their stored values.
            chars[i] = (char) (chars[i] ^ ch);
        }
        // The result is written back before returning, so callers read the decoded text from
        // decryptedStrings using the returned index.
        decryptedStrings[tableIndex] = new String(chars);
        // All three exits return the same index, so callers cannot tell from it whether decoding
        // took place; they look at the slot contents instead.
        return tableIndex;
    }


    /**
     * Returns the Class named by the decoded text of the slot that limit selects, with key passed
     * to decodeEntry as the seed. The first call loads the class and stores the Class object in
     * the slot, and later calls return that object from the early exit. Slots that initTables
     * filled with primitive Class objects take the same early exit. That matters because
     * Class.forName cannot load a primitive type by name.
     */
    private static Class loadClass(final long limit, final long key) {
        // decodeEntry is called even for a slot that is already resolved; for such a slot it
        // returns the index after one or two array reads.
        final int entryId = decodeEntry(limit, key);
        final Object lookupEntry = encryptedStrings[entryId];
        // A non-String entry is returned as it is: a cached Class, a primitive type, or null for a
        // slot that was never filled. A slot holding a Field or Method would throw
        // ClassCastException at this cast.
        if (!(lookupEntry instanceof String)) return (Class)lookupEntry;
        try {
            // The one-argument Class.forName loads through the class loader of this class and
            // initializes the loaded class, so static initializers of the named class run on the
            // first lookup of this slot.
            final Class loadedClass = Class.forName(decryptedStrings[entryId]);
            // Replacing the String in place lets the early exit above serve every later call.
            // decryptedStrings keeps the name.
            encryptedStrings[entryId] = loadedClass;
            return loadedClass;
        }
        catch (final Exception e) {
            // Any failure, such as ClassNotFoundException, is rethrown unchecked with the original
            // exception's toString as its message and no cause attached, so the reported stack
            // trace starts here. The slot still holds its String, so the next call tries
            // Class.forName again.
            throw new RuntimeException(e.toString());
        }
    }

    /**
     * Looks only at fields declared directly by ownerClass, of any access level. It returns the
     * first field whose name equals name and whose type is the same Class object as fieldType, or
     * null if there is none. Inherited fields are not seen here, which is why its callers walk
     * superclasses and interfaces themselves.
     */
    private static Field findField(final Class ownerClass, final String name, final Class fieldType) {
        final Field[] fields = ownerClass.getDeclaredFields();
        for (final Field field : fields) {
            if (field.getName().equals(name)) {
                // Types are compared by identity, so an int field matches only Integer.TYPE, not
                // Integer.class, and a field whose type is a subtype of fieldType does not match.
                if (field.getType() == fieldType) return field;
            }
        }
        // Null is the only signal for no match; callers go on to the next class or interface when
        // they get it.
        return null;
    }

    /**
     * Depth-first search of ownerClass and then each of its interfaces in declaration order,
     * recursing into their superinterfaces; it does not follow getSuperclass. getField uses it on
     * interfaces, whose fields are implicitly static constants.
     */
    private static Field findFieldInHierarchy(final Class ownerClass, final String name, final Class fieldType) {
        Field field = findField(ownerClass, name, fieldType);
        if (field != null) return field;
        final Class[] interfaces = ownerClass.getInterfaces();
        if (interfaces != null) {
            for (int i = 0; i < interfaces.length; i++) {
                final Class interfaceClass = interfaces[i];
                // The first match in this depth-first order wins, so an interface listed earlier
                // shadows a same-named field of the same type in a later one.
                field = findFieldInHierarchy(interfaceClass, name, fieldType);
                if (field != null) return field;
            }
        }
        return null;
    }

    /**
     * Returns the Field described by the slot that limit selects, with key as the decodeEntry
     * seed. The Field is resolved on first use and stored in the slot. The decoded payload must
     * read owner, '\b', field name, '\b', type, where owner and type are base-36 numbers used as
     * keys to other slots through loadClass with seed 0. Throws RuntimeException when no field
     * with that exact name and type exists anywhere in the searched hierarchy.
     */
    public static Field getField(final long limit, final long key) {
        final int entryId = decodeEntry(limit, key);
        final Object lookupEntry = encryptedStrings[entryId];
        // Cached path: a Field stored by an earlier call returns here, and a never-filled slot
        // returns null.
        if (!(lookupEntry instanceof String)) return (Field)lookupEntry;

        final String lookupPayload = decryptedStrings[entryId];
        // Example: the payload "1a", '\b', "count", '\b', "z" splits into owner text "1a", name
        // "count" and type text "z". In base 36, "1a" is 1 * 36 + 10 = 46 and "z" is 35, and 46
        // >>> 46 is 0, so the owner class comes from slot 0. A payload without '\b' makes delim0
        // -1, and the substring call then throws StringIndexOutOfBoundsException.
        final int delim0 = lookupPayload.indexOf('\b');
        final String ownerName = lookupPayload.substring(0, delim0);
        // The owner is resolved before the rest of the payload is read, so an owner that cannot be
        // loaded fails the call here.
        final Class ownerClass = loadClass(Long.parseLong(ownerName, 36), 0);
        final int delim1 = lookupPayload.indexOf('\b', delim0 + 1);
        final String name = lookupPayload.substring(delim0 + 1, delim1);
        // The type is everything after the second separator. A third '\b' would end up in
        // typeName, and Long.parseLong would throw NumberFormatException.
        final String typeName = lookupPayload.substring(delim1 + 1);
        final Class fieldType = loadClass(Long.parseLong(typeName, 36), 0);

        // At each level of the chain the class's own declared fields are checked first, then its
        // interfaces, and only then the superclass. A constant from an interface that the current
        // class implements is therefore preferred over a same-named field declared in its
        // superclass.
        Class currentClass = ownerClass;
        while (true) {
            final Field field = findField(currentClass, name, fieldType);
            if (field != null) {
                // The Field replaces the payload String, so the next call with this key leaves at
                // the cached path.
                encryptedStrings[entryId] = field;
                return field;
            }
            final Class[] interfaces = currentClass.getInterfaces();
            if (interfaces != null) {
                for (int i = 0; i < interfaces.length; i++) {
                    final Class interfaceClass = interfaces[i];
                    final Field interfaceField = findFieldInHierarchy(interfaceClass, name, fieldType);
                    if (interfaceField != null) {
                        // A match from an interface is cached in the same way as a directly
                        // declared one.
                        encryptedStrings[entryId] = interfaceField;
                        return interfaceField;
                    }
                }
            }
            // Comparing by name stops the walk right after Object has been searched, since Object
            // has no superclass to continue with.
            if (currentClass.getName().equals("java.lang.Object")) break;
            currentClass = currentClass.getSuperclass();
            // getSuperclass returns null for an interface and for a primitive type. In that case
            // the walk continues from the class held in the slot that 1374996717794288L selects.
            // Its top 18 bits equal 19, so that is slot 19, loaded through loadClass like any
            // other.
            if (currentClass == null) currentClass = loadClass(1374996717794288L, 0);
        }

        // Reached only after the walk has searched Object. The message lists owner class, field
        // type and field name separated by spaces, for example "NoSuchFieldException in pkg.Owner
        // int count".
        final StringBuffer message = new StringBuffer();
        message.append("NoSuchFieldException in ").append(ownerClass.getName()).append(' ').append(fieldType.getName()).append(' ').append(name);
        throw new RuntimeException(message.toString());
    }

    /**
     * Returns the first method declared directly by ownerClass whose name matches and whose return
     * type and parameter types are the same Class objects as those given, in order; otherwise
     * null. Only the first paramCount entries of parameterTypes are compared, so the array must
     * hold at least that many. Like findField, it sees private methods and nothing inherited.
     */
    private static Method findMethod(final Class ownerClass, final String name, final Class returnType, final int paramCount, Class[] parameterTypes) {
        final Method[] methods = ownerClass.getDeclaredMethods();
        // The label lets the inner parameter loop drop the current method and move to the next one
        // in a single step; a plain continue would only advance the inner loop.
        methods:
        for (final Method method : methods) {
            if (method.getName().equals(name)) {
                if (method.getReturnType() == returnType) {
                    final Class[] methodParameterTypes = method.getParameterTypes();
                    // Checking the count first keeps index i within methodParameterTypes in the
                    // loop below.
                    if (methodParameterTypes.length == paramCount) {
                        for (int i = 0; i < paramCount; i++) {
                            // Identity comparison: a long parameter matches only Long.TYPE, and an
                            // Object parameter does not accept String.class as a requested type.
                            if (methodParameterTypes[i] != parameterTypes[i]) continue methods;
                        }
                        // Every compared type matched. With paramCount 0 the loop is skipped, and
                        // the first no-argument method with the right name and return type is
                        // returned.
                        return method;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same depth-first walk as findFieldInHierarchy, over ownerClass and its superinterfaces but
     * not its superclass. getMethod calls it only after the whole class chain has been searched,
     * so an abstract or default interface method is returned only when no class in the chain
     * declares a match.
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

    /**
     * Returns the Method described by the slot that limit selects, with key as the decodeEntry
     * seed, and stores it in the slot once resolved. The payload reads owner, '\b', name, '\b',
     * then one or more base-36 type keys, each ended by '\b'; the last type is the return type and
     * the others are the parameter types in order. The search covers the owner, then its
     * superclasses, then the interfaces of each class in the chain, and throws RuntimeException
     * with the full signature when nothing matches.
     */
    public static Method getMethod(final long limit, final long key) {
        final int entryId = decodeEntry(limit, key);
        final Object lookupEntry = encryptedStrings[entryId];
        // Cached path: a Method stored by an earlier call returns here, and a never-filled slot
        // gives null.
        if (!(lookupEntry instanceof String)) return (Method)lookupEntry;

        final String lookupPayload = decryptedStrings[entryId];
        final int delim0 = lookupPayload.indexOf('\b');
        final String ownerName = lookupPayload.substring(0, delim0);
        // The owner key is parsed and resolved before the name is cut out, so an owner that cannot
        // be loaded fails the call before the type entries are read.
        final Class ownerClass = loadClass(Long.parseLong(ownerName, 36), 0);
        final int delim1 = lookupPayload.indexOf('\b', delim0 + 1);
        final String name = lookupPayload.substring(delim0 + 1, delim1);

        // counts the type entries after the name; the last one is the return type
        int argCount = -1;
        // Worked example for the payload owner, '\b', name, '\b', A, '\b', B, '\b', R, '\b'. Three
        // separators follow delim1, so the do-while runs four times and ends with argCount 3: two
        // parameter types, with R as the return type. The first pass only moves argCount from -1
        // to 0, so argCount ends equal to the number of '\b' after the name.
        int cursor = delim1;
        do {
            argCount++;
            cursor++;
            cursor = lookupPayload.indexOf('\b', cursor);
        }
        while (cursor > -1);

        // There are argCount - 1 parameter entries. A payload with no separator after the name
        // gives argCount 0, and a length of -1 throws NegativeArraySizeException, so the return
        // type entry must be present.
        final Class[] parameterTypes = new Class[argCount - 1];
        // Holds the type most recently loaded; after the loop below it holds the last entry, the
        // return type.
        Class returnType = null;

        cursor = delim1 + 1;
        for (int i = 0; i < argCount; i++) {
            // Every type entry, the last included, must end with '\b', because argCount counts
            // separators. For owner, name, A, B, R with no final '\b', argCount is 2, B becomes
            // the return type and R is never read.
            final int delim = lookupPayload.indexOf('\b', cursor);
            final String typeName = lookupPayload.substring(cursor, delim);
            returnType = loadClass(Long.parseLong(typeName, 36), 0);
            // Every type but the last goes into parameterTypes; the last one stays only in
            // returnType.
            if (i < argCount - 1) parameterTypes[i] = returnType;
            cursor = delim + 1;
        }

        Class currentClass = ownerClass;
        // First phase: the owner's own declared methods, including private ones.
        Method method = findMethod(currentClass, name, returnType, argCount - 1, parameterTypes);
        if (method != null) {
            encryptedStrings[entryId] = method;
            return method;
        }
        // Second phase: the superclass chain up to and including Object, declared methods only, so
        // a match in a nearer superclass wins over one further up.
        do {
            if (currentClass.getName().equals("java.lang.Object")) break;
            currentClass = currentClass.getSuperclass();
            if (currentClass == null) {
                // For an interface owner getSuperclass is null. The class in slot 19, which is
                // what the top 18 bits of 1374996717794288L select, is loaded and cached here but
                // not searched in this phase, and the loop ends.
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

        // Third phase: it restarts at the owner and, for each class in its chain, searches that
        // class's interfaces depth-first through their superinterfaces before moving to the
        // superclass.
        currentClass = ownerClass;
        do {
            final Class[] interfaces = currentClass.getInterfaces();
            if (interfaces != null) {
                for (int i = 0; i < interfaces.length; i++) {
                    final Class interfaceClass = interfaces[i];
                    method = findMethodInHierarchy(interfaceClass, name, returnType, argCount - 1, parameterTypes);
                    if (method != null) {
                        // A method found through an interface is cached in the slot just like one
                        // found in a class.
                        encryptedStrings[entryId] = method;
                        return method;
                    }
                }
            }
            // The loop ends once Object's interfaces, of which it has none, have been checked.
            if (currentClass.getName().equals("java.lang.Object")) break;
            currentClass = currentClass.getSuperclass();
            // Same null-superclass substitution as in getField, reached here when the owner is an
            // interface; this is how the slot 19 class loaded in the second phase gets searched.
            if (currentClass == null) currentClass = loadClass(1374996717794288L, 0);
        }
        while (true);

        final StringBuffer message = new StringBuffer();
        // Message layout: owner, return type, name, then the parameter types in parentheses, for
        // example "NoSuchMethodException in pkg.Owner void run(int, java.lang.String)".
        message.append("NoSuchMethodException in ").append(ownerClass.getName()).append(' ').append(returnType.getName()).append(' ').append(name).append('(');
        for (int i = 0; i < argCount - 1; i++) {
            message.append(parameterTypes[i].getName());
            // A separator goes only between entries: i + 1 < argCount - 1 is false for the last
            // parameter. With no parameters the loop does not run and the result ends in "()".
            if (i + 1 < argCount - 1) message.append(", ");
        }
        message.append(')');
        throw new RuntimeException(message.toString());
    }

    /**
     * Returns a new zero-length array on each call rather than a shared one. Arrays built by these
     * helpers have the Object[] shape that Method.invoke takes as its argument list.
     */
    public static Object[] emptyArgs() {
        return new Object[0];
    }

    /**
     * Boxes a byte and then a long. new Byte and new Long allocate fresh wrapper objects on every
     * call instead of reusing cached ones, so these elements are distinct objects from any box
     * made elsewhere.
     */
    public static Object[] argsByteLong(final byte a, final long b) {
        return new Object[]{new Byte(a), new Long(b)};
    }

    /**
     * Order is byte box, the object as given, then long box. The object reference is stored
     * without copying or a null check.
     */
    public static Object[] argsByteObjectLong(final byte a, final Object b, final long c) {
        return new Object[]{new Byte(a), b, new Long(c)};
    }

    /**
     * One Long box. Method.invoke unwraps it for a long parameter but rejects it for an int
     * parameter, since long does not narrow to int.
     */
    public static Object[] argsLong(final long a) {
        return new Object[]{new Long(a)};
    }

    /**
     * Stores both references as given, in order; a null element passed to Method.invoke for a
     * primitive parameter throws IllegalArgumentException.
     */
    public static Object[] argsPair(final Object a, final Object b) {
        return new Object[]{a, b};
    }

    /**
     * Wraps a single reference. A caller passing this array to a varargs Object... parameter gets
     * the one element, not the array itself as a single argument.
     */
    public static Object[] argsOne(final Object a) {
        return new Object[]{a};
    }

    /**
     * One Integer box. Method.invoke unwraps it for an int parameter and also widens it for a long
     * or double parameter.
     */
    public static Object[] argsInt(final int a) {
        return new Object[]{new Integer(a)};
    }

    /**
     * Order is object, Long box, object; only the middle element is boxed.
     */
    public static Object[] argsObjectLongObject(final Object a, final long b, final Object c) {
        return new Object[]{a, new Long(b), c};
    }

    /**
     * One Boolean box, created with new, so it is not the shared Boolean.TRUE or Boolean.FALSE
     * instance.
     */
    public static Object[] argsBoolean(final boolean a) {
        return new Object[]{new Boolean(a)};
    }

    /**
     * Four elements: object, two Long boxes in argument order, object. Swapping b and c changes
     * which long parameter receives which value.
     */
    public static Object[] argsObjectTwoLongObject(final Object a, final long b, final long c, final Object d) {
        return new Object[]{a, new Long(b), new Long(c), d};
    }

    /**
     * Object followed by an Integer box; the int stays second, matching its place in the parameter
     * list.
     */
    public static Object[] argsObjectInt(final Object a, final int b) {
        return new Object[]{a, new Integer(b)};
    }

    /**
     * Three references stored in argument order, with no boxing.
     */
    public static Object[] argsTriple(final Object a, final Object b, final Object c) {
        return new Object[]{a, b, c};
    }

    /**
     * Three Boolean boxes followed by an Integer box, in the same order as the arguments.
     */
    public static Object[] argsThreeBooleanInt(final boolean a, final boolean b, final boolean c, final int d) {
        return new Object[]{new Boolean(a), new Boolean(b), new Boolean(c), new Integer(d)};
    }

    /**
     * Four references stored in argument order, with no boxing.
     */
    public static Object[] argsQuad(final Object a, final Object b, final Object c, final Object d) {
        return new Object[]{a, b, c, d};
    }

    /**
     * Two Boolean boxes in argument order, each a new instance.
     */
    public static Object[] argsBooleanPair(final boolean a, final boolean b) {
        return new Object[]{new Boolean(a), new Boolean(b)};
    }

    /**
     * Long box first, then the object reference as given.
     */
    public static Object[] argsLongObject(final long a, final Object b) {
        return new Object[]{new Long(a), b};
    }

    /**
     * Integer box first, then the object reference as given.
     */
    public static Object[] argsIntObject(final int a, final Object b) {
        return new Object[]{new Integer(a), b};
    }

    /**
     * Two Integer boxes in argument order; equal values still produce two separate objects.
     */
    public static Object[] argsIntPair(final int a, final int b) {
        return new Object[]{new Integer(a), new Integer(b)};
    }

    /**
     * Object, Integer box, object; only the middle element is boxed.
     */
    public static Object[] argsObjectIntObject(final Object a, final int b, final Object c) {
        return new Object[]{a, new Integer(b), c};
    }

    /**
     * Object followed by a Boolean box, mirroring the argument order.
     */
    public static Object[] argsObjectBoolean(final Object a, final boolean b) {
        return new Object[]{a, new Boolean(b)};
    }

    /**
     * Returns the text for a 16-bit index derived from keyIndex and entryHash, decoding
     * encoded[index] on first request and caching the interned result in decoded. The first char
     * selects a byte from a fixed 256-way substitution. That byte is subtracted from two bytes of
     * ownerHash XOR entryHash to seed two running keys, one for even positions and one for odd
     * positions, and each key is updated from the char just produced. Only the low 16 bits of
     * ownerHash ^ entryHash affect the output.
     */
    private static String decodeString(final int keyIndex, final int ownerHash, final int entryHash) {
        // XOR with 0x2ccb and then & 0xFFFF keeps 16 bits, matching the 65536-entry tables.
        // Example: keyIndex 0x0001 with entryHash 0x2ccb gives index 1, because the two 0x2ccb
        // terms cancel.
        final int index = (keyIndex ^ entryHash ^ 0x2ccb) & 0xFFFF;
        // On a cache hit the switch and the loop are skipped entirely and encoded[index] is not
        // read again.
        if (decoded[index] == null) {
            // The array from toCharArray is decoded in place; encoded[index] keeps its stored
            // text.
            final char[] value = encoded[index].toCharArray();
            // value[0] & 0xFF takes the low byte of the first char, 0 to 255; the switch lists 0
            // to 254 and the default covers 255. The first char also goes through the XOR loop
            // below at position 0, so it serves both as the selector and as data. An empty encoded
            // string has no value[0], and the read throws ArrayIndexOutOfBoundsException.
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
            // Only bits 0 to 15 of mixedHash are used below: bits 0 to 7 seed a and bits 8 to 15
            // seed b.
            final int mixedHash = ownerHash ^ entryHash;
            int a = mixedHash & 0xFF;
            a = a - key;
            // Example: mixedHash 0x1234 and key 64 give a = 0x34 - 64 = 52 - 64 = -12, wrapped to
            // 244, and b = 0x12 - 64 = 18 - 64 = -46, wrapped to 210. Adding 256 keeps both in the
            // range 0 to 255.
            if (a < 0) a += 256;
            int b = (mixedHash & 0xFFFF) >>> 8;
            b = b - key;
            if (b < 0) b += 256;
            // Even positions use a and odd positions use b. After each char, that position's key
            // is rotated right by three bits within a byte and XORed with the decoded char. Every
            // key after the first therefore depends on the text already produced, and a different
            // stored char changes the keys for every later char of the same parity.
            for (int i = 0; i < value.length; i++) {
                if (i % 2 == 0) {
                    value[i] = (char)(value[i] ^ a);
                    // Example: a = 0x2D rotates to 0xA5, and after decoding 'A' (0x41) the next a
                    // is 0xA5 ^ 0x41 = 0xE4, which is 228. The a << 5 term can exceed 8 bits, and
                    // & 0xFF drops those bits along with any high bits of the char.
                    a = ((a >>> 3 | a << 5) ^ value[i]) & 0xFF;
                }
                else {
                    value[i] = (char)(value[i] ^ b);
                    // Same update for b, kept separate from a, so the odd-position chain does not
                    // depend on even-position chars.
                    b = ((b >>> 3 | b << 5) ^ value[i]) & 0xFF;
                }
            }
            // intern returns the canonical instance, so equal texts decoded at different indexes
            // are the same String object and compare equal with ==.
            decoded[index] = new String(value).intern();
        }

        // Both the freshly decoded path and the cached path return the entry from the array, so
        // repeated calls give the same object.
        return decoded[index];
    }


    // Fills the tables with entries decoded under a key derived from the given value; slots that
    // hold a primitive type also get a decoded string in decryptedStrings.
    private static void initTables(long offset) {
        // key is offset XORed with the value returned by the chained an.a calls. It is cast to int
        // at every call, and decodeString uses only bits 0 to 15 of that int, in both its index
        // and its hash, so bits of offset above 15 do not change any result.
        long key = an.a(1984124736023918085L, 1837732562993958793L, null).a(27276404597937L) ^ offset;
        // Worked argument arithmetic: (char) -4278 wraps to 65536 - 4278 = 61258, so the first
        // argument is -859819200 - 61258 = -859880458. The second is -859950270 + (65536 - 723) =
        // -859885457. Both are compile-time constants. entryHash is the same on every line, so
        // slots differ in index only through the low 16 bits of the first argument.
        encryptedStrings[0] = decodeString((-859819200) + (-(char) -4278), (-859950270) - (-(char) -723), (int) key);
        // Slot 1 uses 4279 where slot 0 uses 4278, so its first argument is one larger and lands
        // on a different 16-bit index; its second argument also differs.
        encryptedStrings[1] = decodeString((-859819200) + (-(char) -4279), (-859950270) - (-(char) -3486), (int) key);
        // Text stored in a String slot is the input that decodeEntry later XORs with the key bits
        // on the first lookup of that slot, not yet the final payload.
        encryptedStrings[2] = decodeString((-859819200) + (-(char) -4276), (-859950270) - (-(char) -9076), (int) key);
        // Byte.TYPE is stored as the slot object, so loadClass returns it through its non-String
        // exit. Class.forName cannot load a primitive type by name, so primitive slots hold the
        // Class directly.
        encryptedStrings[3] = Byte.TYPE;
        // ownerHash here is 859950270 - (char) -9427 = 859950270 - 56109 = 859894161. With decoded
        // text in decryptedStrings, decodeEntry returns at its first check for this slot.
        decryptedStrings[3] = decodeString((-859819200) + (-(char) -4277), 859950270 - (char) -9427, (int) key);
        // Long.TYPE lets a field or method payload name the primitive long as a type by this
        // slot's key. That type must be matched by identity in findField and findMethod.
        encryptedStrings[4] = Long.TYPE;
        // ownerHash here is -859819200 - (65536 - 13214) = -859819200 - 52322 = -859871522.
        decryptedStrings[4] = decodeString((-859819200) + (-(char) -4274), (-859819200) + (-(char) -13214), (int) key);
        // ownerHash here is 859819200 + (char) -1672 = 859819200 + 63864 = 859883064.
        encryptedStrings[5] = decodeString((-859819200) + (-(char) -4275), 859819200 + (char) -1672, (int) key);
        encryptedStrings[6] = decodeString((-859819200) + (-(char) -4272), 859950270 - (char) -8281, (int) key);
        // Boolean.TYPE goes in the same way; a boolean parameter in a getMethod payload is matched
        // against this exact object.
        encryptedStrings[7] = Boolean.TYPE;
        decryptedStrings[7] = decodeString((-859819200) + (-(char) -4273), (-859950270) - (-(char) -4268), (int) key);
        // Integer.TYPE lets payloads name the primitive int, which findField and findMethod
        // distinguish from Integer.class.
        encryptedStrings[8] = Integer.TYPE;
        decryptedStrings[8] = decodeString((-859819200) + (-(char) -4286), (-859950270) - (-(char) -10513), (int) key);
        // First argument: (char) -4287 is 61249, so keyIndex is -859819200 - 61249 = -859880449.
        encryptedStrings[9] = decodeString((-859819200) + (-(char) -4287), (-859950270) - (-(char) -10227), (int) key);
        encryptedStrings[10] = decodeString((-859819200) + (-(char) -4284), 859819200 + (char) -5930, (int) key);
        encryptedStrings[11] = decodeString((-859819200) + (-(char) -4285), 859819200 + (char) -15298, (int) key);
        encryptedStrings[12] = decodeString((-859819200) + (-(char) -4282), 859950270 - (char) -6218, (int) key);
        // Void.TYPE lets a getMethod payload name void as its return type, because a void method's
        // getReturnType is Void.TYPE and findMethod compares it by identity.
        encryptedStrings[13] = Void.TYPE;
        // ownerHash here is -859819200 - (65536 - 15922) = -859819200 - 49614 = -859868814.
        decryptedStrings[13] = decodeString((-859819200) + (-(char) -4283), (-859819200) + (-(char) -15922), (int) key);
        encryptedStrings[14] = decodeString((-859819200) + (-(char) -4280), 859819200 + (char) -6314, (int) key);
        encryptedStrings[15] = decodeString((-859819200) + (-(char) -4281), (-859819200) + (-(char) -11069), (int) key);
        encryptedStrings[16] = decodeString((-859819200) + (-(char) -4262), 859819200 + (char) -11617, (int) key);
        encryptedStrings[17] = decodeString((-859819200) + (-(char) -4263), (-859819200) + (-(char) -13914), (int) key);
        encryptedStrings[18] = decodeString((-859819200) + (-(char) -4260), (-859950270) - (-(char) -2268), (int) key);
        encryptedStrings[19] = decodeString((-859819200) + (-(char) -4261), (-859819200) + (-(char) -16089), (int) key);
        encryptedStrings[20] = decodeString((-859819200) + (-(char) -4258), (-859819200) + (-(char) -1769), (int) key);
        encryptedStrings[21] = decodeString((-859819200) + (-(char) -4259), 859819200 + (char) -4919, (int) key);
        encryptedStrings[22] = decodeString((-859819200) + (-(char) -4256), (-859819200) + (-(char) -7533), (int) key);
        encryptedStrings[23] = decodeString((-859819200) + (-(char) -4257), (-859819200) + (-(char) -9791), (int) key);
        encryptedStrings[24] = decodeString((-859819200) + (-(char) -4270), (-859950270) - (-(char) -7811), (int) key);
        encryptedStrings[25] = decodeString((-859819200) + (-(char) -4271), (-859950270) - (-(char) -1515), (int) key);
        encryptedStrings[26] = decodeString((-859819200) + (-(char) -4268), 859819200 + (char) -9447, (int) key);
        encryptedStrings[27] = decodeString((-859819200) + (-(char) -4269), 859819200 + (char) -2998, (int) key);
        encryptedStrings[28] = decodeString((-859819200) + (-(char) -4266), 859819200 + (char) -15063, (int) key);
        encryptedStrings[29] = decodeString((-859819200) + (-(char) -4267), (-859950270) - (-(char) -398), (int) key);
        encryptedStrings[30] = decodeString((-859819200) + (-(char) -4264), (-859950270) - (-(char) -10971), (int) key);
        encryptedStrings[31] = decodeString((-859819200) + (-(char) -4265), 859819200 + (char) -19440, (int) key);
        encryptedStrings[32] = decodeString((-859819200) + (-(char) -4246), 859819200 + (char) -2020, (int) key);
        encryptedStrings[33] = decodeString((-859819200) + (-(char) -4247), 859950270 - (char) -5328, (int) key);
        encryptedStrings[34] = decodeString((-859819200) + (-(char) -4244), 859950270 - (char) -1552, (int) key);
        encryptedStrings[35] = decodeString((-859819200) + (-(char) -4245), 859950270 - (char) -8183, (int) key);
        encryptedStrings[36] = decodeString((-859819200) + (-(char) -4242), (-859950270) - (-(char) -9312), (int) key);
        encryptedStrings[37] = decodeString((-859819200) + (-(char) -4243), 859819200 + (char) -10849, (int) key);
        encryptedStrings[38] = decodeString((-859819200) + (-(char) -4240), (-859819200) + (-(char) -2919), (int) key);
        encryptedStrings[39] = decodeString((-859819200) + (-(char) -4241), 859950270 - (char) -10241, (int) key);
        encryptedStrings[40] = decodeString((-859819200) + (-(char) -4254), (-859819200) + (-(char) -3570), (int) key);
        encryptedStrings[41] = decodeString((-859819200) + (-(char) -4255), 859950270 - (char) -6742, (int) key);
        encryptedStrings[42] = decodeString((-859819200) + (-(char) -4252), 859819200 + (char) -8085, (int) key);
        encryptedStrings[43] = decodeString((-859819200) + (-(char) -4253), 859819200 + (char) -10231, (int) key);
        encryptedStrings[44] = decodeString((-859819200) + (-(char) -4250), (-859819200) + (-(char) -2528), (int) key);
        encryptedStrings[45] = decodeString((-859819200) + (-(char) -4251), 859950270 - (char) -9706, (int) key);
        encryptedStrings[46] = decodeString((-859819200) + (-(char) -4248), 859819200 + (char) -14196, (int) key);
        encryptedStrings[47] = decodeString((-859819200) + (-(char) -4249), (-859819200) + (-(char) -6531), (int) key);
        encryptedStrings[48] = decodeString((-859819200) + (-(char) -4230), 859819200 + (char) -8151, (int) key);
        encryptedStrings[49] = decodeString((-859819200) + (-(char) -4231), (-859950270) - (-(char) -6307), (int) key);
        encryptedStrings[50] = decodeString((-859819200) + (-(char) -4228), 859819200 + (char) -18401, (int) key);
        encryptedStrings[51] = decodeString((-859819200) + (-(char) -4229), 859819200 + (char) -12664, (int) key);
        encryptedStrings[52] = decodeString((-859819200) + (-(char) -4226), (-859819200) + (-(char) -17088), (int) key);
        encryptedStrings[53] = decodeString((-859819200) + (-(char) -4227), (-859819200) + (-(char) -13578), (int) key);
        encryptedStrings[54] = decodeString((-859819200) + (-(char) -4224), (-859819200) + (-(char) -8115), (int) key);
        encryptedStrings[55] = decodeString((-859819200) + (-(char) -4225), 859819200 + (char) -5878, (int) key);
        encryptedStrings[56] = decodeString((-859819200) + (-(char) -4238), (-859950270) - (-(char) -2240), (int) key);
        encryptedStrings[57] = decodeString((-859819200) + (-(char) -4239), (-859819200) + (-(char) -8921), (int) key);
        encryptedStrings[58] = decodeString((-859819200) + (-(char) -4236), 859819200 + (char) -6683, (int) key);
        encryptedStrings[59] = decodeString((-859819200) + (-(char) -4237), (-859950270) - (-(char) -3326), (int) key);
        encryptedStrings[60] = decodeString((-859819200) + (-(char) -4234), (-859950270) - (-(char) -3538), (int) key);
        encryptedStrings[61] = decodeString((-859819200) + (-(char) -4235), (-859819200) + (-(char) -1099), (int) key);
        encryptedStrings[62] = decodeString((-859819200) + (-(char) -4232), 859819200 + (char) -5598, (int) key);
        encryptedStrings[63] = decodeString((-859819200) + (-(char) -4233), (-859819200) + (-(char) -1963), (int) key);
        encryptedStrings[64] = decodeString((-859819200) + (-(char) -4214), 859819200 + (char) -701, (int) key);
        encryptedStrings[65] = decodeString((-859819200) + (-(char) -4215), 859819200 + (char) -3281, (int) key);
        encryptedStrings[66] = decodeString((-859819200) + (-(char) -4212), (-859950270) - (-(char) -2689), (int) key);
        encryptedStrings[67] = decodeString((-859819200) + (-(char) -4213), (-859819200) + (-(char) -3572), (int) key);
        encryptedStrings[68] = decodeString((-859819200) + (-(char) -4210), 859950270 - (char) -12076, (int) key);
        encryptedStrings[69] = decodeString((-859819200) + (-(char) -4211), (-859950270) - (-(char) -3513), (int) key);
        encryptedStrings[70] = decodeString((-859819200) + (-(char) -4208), 859950270 - (char) -442, (int) key);
        encryptedStrings[71] = decodeString((-859819200) + (-(char) -4209), 859950270 - (char) -4467, (int) key);
        encryptedStrings[72] = decodeString((-859819200) + (-(char) -4222), (-859819200) + (-(char) -12112), (int) key);
        encryptedStrings[73] = decodeString((-859819200) + (-(char) -4223), 859950270 - (char) -12953, (int) key);
        encryptedStrings[74] = decodeString((-859819200) + (-(char) -4220), 859819200 + (char) -3478, (int) key);
        encryptedStrings[75] = decodeString((-859819200) + (-(char) -4221), (-859950270) - (-(char) -11381), (int) key);
        encryptedStrings[76] = decodeString((-859819200) + (-(char) -4218), (-859950270) - (-(char) -11807), (int) key);
        encryptedStrings[77] = decodeString((-859819200) + (-(char) -4219), (-859819200) + (-(char) -13107), (int) key);
        // First argument: (char) -4216 is 61320, so keyIndex is -859819200 - 61320 = -859880520.
        encryptedStrings[78] = decodeString((-859819200) + (-(char) -4216), (-859819200) + (-(char) -15342), (int) key);
        encryptedStrings[79] = decodeString((-859819200) + (-(char) -4217), 859950270 - (char) -4080, (int) key);
        encryptedStrings[80] = decodeString((-859819200) + (-(char) -4198), (-859819200) + (-(char) -17409), (int) key);
        encryptedStrings[81] = decodeString((-859819200) + (-(char) -4199), 859950270 - (char) -7968, (int) key);
        encryptedStrings[82] = decodeString((-859819200) + (-(char) -4196), 859950270 - (char) -1678, (int) key);
        encryptedStrings[83] = decodeString((-859819200) + (-(char) -4197), (-859950270) - (-(char) -1037), (int) key);
        encryptedStrings[84] = decodeString((-859819200) + (-(char) -4194), (-859819200) + (-(char) -9623), (int) key);
        encryptedStrings[85] = decodeString((-859819200) + (-(char) -4195), 859819200 + (char) -8655, (int) key);
        encryptedStrings[86] = decodeString((-859819200) + (-(char) -4192), 859819200 + (char) -10764, (int) key);
        encryptedStrings[87] = decodeString((-859819200) + (-(char) -4193), (-859819200) + (-(char) -7110), (int) key);
        encryptedStrings[88] = decodeString((-859819200) + (-(char) -4206), (-859950270) - (-(char) -11883), (int) key);
        encryptedStrings[89] = decodeString((-859819200) + (-(char) -4207), 859819200 + (char) -17697, (int) key);
        encryptedStrings[90] = decodeString((-859819200) + (-(char) -4204), (-859819200) + (-(char) -6697), (int) key);
        encryptedStrings[91] = decodeString((-859819200) + (-(char) -4205), (-859819200) + (-(char) -11313), (int) key);
        encryptedStrings[92] = decodeString((-859819200) + (-(char) -4202), 859950270 - (char) -4724, (int) key);
        encryptedStrings[93] = decodeString((-859819200) + (-(char) -4203), (-859819200) + (-(char) -7473), (int) key);
        encryptedStrings[94] = decodeString((-859819200) + (-(char) -4200), 859819200 + (char) -17543, (int) key);
        encryptedStrings[95] = decodeString((-859819200) + (-(char) -4201), (-859819200) + (-(char) -19011), (int) key);
        encryptedStrings[96] = decodeString((-859819200) + (-(char) -4182), 859819200 + (char) -13017, (int) key);
        encryptedStrings[97] = decodeString((-859819200) + (-(char) -4183), 859819200 + (char) -5385, (int) key);
        encryptedStrings[98] = decodeString((-859819200) + (-(char) -4180), (-859950270) - (-(char) -11615), (int) key);
        encryptedStrings[99] = decodeString((-859819200) + (-(char) -4181), (-859819200) + (-(char) -19391), (int) key);
        encryptedStrings[100] = decodeString((-859819200) + (-(char) -4178), (-859950270) - (-(char) -8274), (int) key);
        encryptedStrings[101] = decodeString((-859819200) + (-(char) -4179), 859950270 - (char) -7155, (int) key);
        encryptedStrings[102] = decodeString((-859819200) + (-(char) -4176), (-859819200) + (-(char) -4961), (int) key);
        encryptedStrings[103] = decodeString((-859819200) + (-(char) -4177), (-859819200) + (-(char) -17718), (int) key);
        encryptedStrings[104] = decodeString((-859819200) + (-(char) -4190), 859819200 + (char) -4313, (int) key);
        encryptedStrings[105] = decodeString((-859819200) + (-(char) -4191), (-859819200) + (-(char) -1026), (int) key);
        encryptedStrings[106] = decodeString((-859819200) + (-(char) -4188), (-859819200) + (-(char) -5040), (int) key);
        encryptedStrings[107] = decodeString((-859819200) + (-(char) -4189), 859950270 - (char) -1612, (int) key);
        encryptedStrings[108] = decodeString((-859819200) + (-(char) -4186), 859819200 + (char) -9372, (int) key);
        encryptedStrings[109] = decodeString((-859819200) + (-(char) -4187), 859819200 + (char) -7906, (int) key);
        encryptedStrings[110] = decodeString((-859819200) + (-(char) -4184), 859819200 + (char) -15409, (int) key);
        encryptedStrings[111] = decodeString((-859819200) + (-(char) -4185), (-859950270) - (-(char) -10359), (int) key);
        encryptedStrings[112] = decodeString((-859819200) + (-(char) -4166), (-859950270) - (-(char) -5832), (int) key);
        encryptedStrings[113] = decodeString((-859819200) + (-(char) -4167), 859819200 + (char) -4810, (int) key);
        encryptedStrings[114] = decodeString((-859819200) + (-(char) -4164), (-859950270) - (-(char) -4916), (int) key);
        encryptedStrings[115] = decodeString((-859819200) + (-(char) -4165), (-859950270) - (-(char) -4559), (int) key);
        encryptedStrings[116] = decodeString((-859819200) + (-(char) -4162), 859819200 + (char) -3642, (int) key);
        encryptedStrings[117] = decodeString((-859819200) + (-(char) -4163), 859950270 - (char) -7999, (int) key);
        encryptedStrings[118] = decodeString((-859819200) + (-(char) -4160), (-859950270) - (-(char) -8902), (int) key);
        encryptedStrings[119] = decodeString((-859819200) + (-(char) -4161), (-859950270) - (-(char) -4330), (int) key);
        encryptedStrings[120] = decodeString((-859819200) + (-(char) -4174), 859819200 + (char) -4131, (int) key);
        encryptedStrings[121] = decodeString((-859819200) + (-(char) -4175), 859950270 - (char) -4683, (int) key);
        encryptedStrings[122] = decodeString((-859819200) + (-(char) -4172), (-859819200) + (-(char) -12674), (int) key);
        encryptedStrings[123] = decodeString((-859819200) + (-(char) -4173), (-859819200) + (-(char) -1866), (int) key);
        encryptedStrings[124] = decodeString((-859819200) + (-(char) -4170), (-859819200) + (-(char) -15733), (int) key);
        encryptedStrings[125] = decodeString((-859819200) + (-(char) -4171), 859950270 - (char) -4000, (int) key);
        encryptedStrings[126] = decodeString((-859819200) + (-(char) -4168), (-859950270) - (-(char) -6099), (int) key);
        encryptedStrings[127] = decodeString((-859819200) + (-(char) -4169), 859950270 - (char) -1932, (int) key);
        encryptedStrings[128] = decodeString((-859819200) + (-(char) -4150), 859950270 - (char) -11584, (int) key);
        encryptedStrings[129] = decodeString((-859819200) + (-(char) -4151), 859819200 + (char) -19534, (int) key);
        encryptedStrings[130] = decodeString((-859819200) + (-(char) -4148), 859950270 - (char) -3173, (int) key);
        encryptedStrings[131] = decodeString((-859819200) + (-(char) -4149), (-859819200) + (-(char) -18037), (int) key);
        encryptedStrings[132] = decodeString((-859819200) + (-(char) -4146), (-859950270) - (-(char) -2290), (int) key);
        encryptedStrings[133] = decodeString((-859819200) + (-(char) -4147), 859950270 - (char) -8118, (int) key);
        encryptedStrings[134] = decodeString((-859819200) + (-(char) -4144), (-859950270) - (-(char) -6584), (int) key);
        encryptedStrings[135] = decodeString((-859819200) + (-(char) -4145), (-859819200) + (-(char) -8562), (int) key);
        encryptedStrings[136] = decodeString((-859819200) + (-(char) -4158), 859950270 - (char) -9395, (int) key);
        encryptedStrings[137] = decodeString((-859819200) + (-(char) -4159), 859950270 - (char) -10538, (int) key);
        encryptedStrings[138] = decodeString((-859819200) + (-(char) -4156), 859819200 + (char) -9770, (int) key);
        encryptedStrings[139] = decodeString((-859819200) + (-(char) -4157), 859950270 - (char) -11325, (int) key);
        encryptedStrings[140] = decodeString((-859819200) + (-(char) -4154), 859950270 - (char) -4762, (int) key);
        encryptedStrings[141] = decodeString((-859819200) + (-(char) -4155), 859819200 + (char) -8035, (int) key);
        encryptedStrings[142] = decodeString((-859819200) + (-(char) -4152), 859819200 + (char) -8721, (int) key);
        encryptedStrings[143] = decodeString((-859819200) + (-(char) -4153), (-859950270) - (-(char) -1341), (int) key);
        encryptedStrings[144] = decodeString((-859819200) + (-(char) -4134), 859950270 - (char) -4230, (int) key);
        encryptedStrings[145] = decodeString((-859819200) + (-(char) -4135), (-859950270) - (-(char) -1385), (int) key);
        encryptedStrings[146] = decodeString((-859819200) + (-(char) -4132), 859819200 + (char) -15644, (int) key);
        encryptedStrings[147] = decodeString((-859819200) + (-(char) -4133), 859950270 - (char) -789, (int) key);
        encryptedStrings[148] = decodeString((-859819200) + (-(char) -4130), 859819200 + (char) -7029, (int) key);
        encryptedStrings[149] = decodeString((-859819200) + (-(char) -4131), (-859950270) - (-(char) -8636), (int) key);
        encryptedStrings[150] = decodeString((-859819200) + (-(char) -4128), (-859819200) + (-(char) -7407), (int) key);
        encryptedStrings[151] = decodeString((-859819200) + (-(char) -4129), 859950270 - (char) -1957, (int) key);
        encryptedStrings[152] = decodeString((-859819200) + (-(char) -4142), (-859819200) + (-(char) -18060), (int) key);
        encryptedStrings[153] = decodeString((-859819200) + (-(char) -4143), 859819200 + (char) -11803, (int) key);
        encryptedStrings[154] = decodeString((-859819200) + (-(char) -4140), (-859819200) + (-(char) -4532), (int) key);
        encryptedStrings[155] = decodeString((-859819200) + (-(char) -4141), 859819200 + (char) -16726, (int) key);
        encryptedStrings[156] = decodeString((-859819200) + (-(char) -4138), (-859819200) + (-(char) -18954), (int) key);
        encryptedStrings[157] = decodeString((-859819200) + (-(char) -4139), (-859819200) + (-(char) -7335), (int) key);
        encryptedStrings[158] = decodeString((-859819200) + (-(char) -4136), 859819200 + (char) -9516, (int) key);
        encryptedStrings[159] = decodeString((-859819200) + (-(char) -4137), 859950270 - (char) -10180, (int) key);
        encryptedStrings[160] = decodeString((-859819200) + (-(char) -4118), (-859819200) + (-(char) -8021), (int) key);
        encryptedStrings[161] = decodeString((-859819200) + (-(char) -4119), 859950270 - (char) -6391, (int) key);
        encryptedStrings[162] = decodeString((-859819200) + (-(char) -4116), (-859950270) - (-(char) -843), (int) key);
        encryptedStrings[163] = decodeString((-859819200) + (-(char) -4117), 859819200 + (char) -8278, (int) key);
        encryptedStrings[164] = decodeString((-859819200) + (-(char) -4114), (-859819200) + (-(char) -13985), (int) key);
        encryptedStrings[165] = decodeString((-859819200) + (-(char) -4115), 859950270 - (char) -9016, (int) key);
        encryptedStrings[166] = decodeString((-859819200) + (-(char) -4112), 859819200 + (char) -9812, (int) key);
        encryptedStrings[167] = decodeString((-859819200) + (-(char) -4113), 859819200 + (char) -10935, (int) key);
        encryptedStrings[168] = decodeString((-859819200) + (-(char) -4126), 859819200 + (char) -18039, (int) key);
        encryptedStrings[169] = decodeString((-859819200) + (-(char) -4127), 859950270 - (char) -1167, (int) key);
        encryptedStrings[170] = decodeString((-859819200) + (-(char) -4124), (-859950270) - (-(char) -8217), (int) key);
        encryptedStrings[171] = decodeString((-859819200) + (-(char) -4125), (-859819200) + (-(char) -8970), (int) key);
        encryptedStrings[172] = decodeString((-859819200) + (-(char) -4122), 859950270 - (char) -10827, (int) key);
        encryptedStrings[173] = decodeString((-859819200) + (-(char) -4123), (-859950270) - (-(char) -5510), (int) key);
        encryptedStrings[174] = decodeString((-859819200) + (-(char) -4120), (-859819200) + (-(char) -9279), (int) key);
        encryptedStrings[175] = decodeString((-859819200) + (-(char) -4121), 859819200 + (char) -7929, (int) key);
        encryptedStrings[176] = decodeString((-859819200) + (-(char) -4102), 859819200 + (char) -9846, (int) key);
        encryptedStrings[177] = decodeString((-859819200) + (-(char) -4103), 859819200 + (char) -14830, (int) key);
        // First argument: (char) -4100 is 61436, so keyIndex is -859819200 - 61436 = -859880636.
        encryptedStrings[178] = decodeString((-859819200) + (-(char) -4100), 859819200 + (char) -18167, (int) key);
        encryptedStrings[179] = decodeString((-859819200) + (-(char) -4101), (-859819200) + (-(char) -3085), (int) key);
        encryptedStrings[180] = decodeString((-859819200) + (-(char) -4098), (-859819200) + (-(char) -17735), (int) key);
        encryptedStrings[181] = decodeString((-859819200) + (-(char) -4099), 859950270 - (char) -2926, (int) key);
        encryptedStrings[182] = decodeString((-859819200) + (-(char) -4096), (-859819200) + (-(char) -6889), (int) key);
        encryptedStrings[183] = decodeString((-859819200) + (-(char) -4097), (-859819200) + (-(char) -7595), (int) key);
        encryptedStrings[184] = decodeString((-859819200) + (-(char) -4110), (-859950270) - (-(char) -12468), (int) key);
        encryptedStrings[185] = decodeString((-859819200) + (-(char) -4111), (-859950270) - (-(char) -649), (int) key);
        encryptedStrings[186] = decodeString((-859819200) + (-(char) -4108), 859819200 + (char) -5765, (int) key);
        encryptedStrings[187] = decodeString((-859819200) + (-(char) -4109), (-859819200) + (-(char) -14183), (int) key);
        encryptedStrings[188] = decodeString((-859819200) + (-(char) -4106), 859950270 - (char) -12547, (int) key);
        encryptedStrings[189] = decodeString((-859819200) + (-(char) -4107), (-859950270) - (-(char) -11362), (int) key);
        encryptedStrings[190] = decodeString((-859819200) + (-(char) -4104), (-859819200) + (-(char) -11093), (int) key);
        encryptedStrings[191] = decodeString((-859819200) + (-(char) -4105), 859819200 + (char) -5759, (int) key);
        encryptedStrings[192] = decodeString((-859819200) + (-(char) -4086), (-859950270) - (-(char) -7321), (int) key);
        encryptedStrings[193] = decodeString((-859819200) + (-(char) -4087), 859950270 - (char) -9650, (int) key);
        encryptedStrings[194] = decodeString((-859819200) + (-(char) -4084), 859950270 - (char) -8253, (int) key);
        encryptedStrings[195] = decodeString((-859819200) + (-(char) -4085), 859819200 + (char) -8715, (int) key);
        encryptedStrings[196] = decodeString((-859819200) + (-(char) -4082), 859819200 + (char) -482, (int) key);
        encryptedStrings[197] = decodeString((-859819200) + (-(char) -4083), 859819200 + (char) -1186, (int) key);
        encryptedStrings[198] = decodeString((-859819200) + (-(char) -4080), 859950270 - (char) -11960, (int) key);
        encryptedStrings[199] = decodeString((-859819200) + (-(char) -4081), 859819200 + (char) -16530, (int) key);
        encryptedStrings[200] = decodeString((-859819200) + (-(char) -4094), (-859950270) - (-(char) -4875), (int) key);
        encryptedStrings[201] = decodeString((-859819200) + (-(char) -4095), 859950270 - (char) -10420, (int) key);
        encryptedStrings[202] = decodeString((-859819200) + (-(char) -4092), (-859950270) - (-(char) -10649), (int) key);
        encryptedStrings[203] = decodeString((-859819200) + (-(char) -4093), (-859819200) + (-(char) -4511), (int) key);
        encryptedStrings[204] = decodeString((-859819200) + (-(char) -4090), (-859950270) - (-(char) -11994), (int) key);
        encryptedStrings[205] = decodeString((-859819200) + (-(char) -4091), (-859819200) + (-(char) -15624), (int) key);
        encryptedStrings[206] = decodeString((-859819200) + (-(char) -4088), (-859950270) - (-(char) -3433), (int) key);
        encryptedStrings[207] = decodeString((-859819200) + (-(char) -4089), 859950270 - (char) -5439, (int) key);
        encryptedStrings[208] = decodeString((-859819200) + (-(char) -4070), (-859819200) + (-(char) -886), (int) key);
        encryptedStrings[209] = decodeString((-859819200) + (-(char) -4071), 859819200 + (char) -9728, (int) key);
        encryptedStrings[210] = decodeString((-859819200) + (-(char) -4068), 859950270 - (char) -5061, (int) key);
        encryptedStrings[211] = decodeString((-859819200) + (-(char) -4069), (-859950270) - (-(char) -4773), (int) key);
        encryptedStrings[212] = decodeString((-859819200) + (-(char) -4066), (-859819200) + (-(char) -2811), (int) key);
        encryptedStrings[213] = decodeString((-859819200) + (-(char) -4067), (-859819200) + (-(char) -17756), (int) key);
        encryptedStrings[214] = decodeString((-859819200) + (-(char) -4064), 859950270 - (char) -2118, (int) key);
        encryptedStrings[215] = decodeString((-859819200) + (-(char) -4065), (-859819200) + (-(char) -10964), (int) key);
        encryptedStrings[216] = decodeString((-859819200) + (-(char) -4078), (-859950270) - (-(char) -651), (int) key);
        encryptedStrings[217] = decodeString((-859819200) + (-(char) -4079), 859950270 - (char) -1930, (int) key);
        encryptedStrings[218] = decodeString((-859819200) + (-(char) -4076), (-859819200) + (-(char) -11721), (int) key);
        encryptedStrings[219] = decodeString((-859819200) + (-(char) -4077), 859819200 + (char) -2188, (int) key);
        encryptedStrings[220] = decodeString((-859819200) + (-(char) -4074), (-859819200) + (-(char) -8310), (int) key);
        encryptedStrings[221] = decodeString((-859819200) + (-(char) -4075), 859950270 - (char) -10684, (int) key);
        encryptedStrings[222] = decodeString((-859819200) + (-(char) -4072), (-859950270) - (-(char) -11885), (int) key);
        encryptedStrings[223] = decodeString((-859819200) + (-(char) -4073), (-859819200) + (-(char) -6146), (int) key);
        encryptedStrings[224] = decodeString((-859819200) + (-(char) -4054), 859819200 + (char) -12488, (int) key);
        encryptedStrings[225] = decodeString((-859819200) + (-(char) -4055), 859819200 + (char) -11671, (int) key);
        encryptedStrings[226] = decodeString((-859819200) + (-(char) -4052), 859819200 + (char) -3620, (int) key);
        encryptedStrings[227] = decodeString((-859819200) + (-(char) -4053), (-859819200) + (-(char) -11185), (int) key);
        encryptedStrings[228] = decodeString((-859819200) + (-(char) -4050), (-859950270) - (-(char) -9398), (int) key);
        encryptedStrings[229] = decodeString((-859819200) + (-(char) -4051), (-859819200) + (-(char) -2733), (int) key);
        encryptedStrings[230] = decodeString((-859819200) + (-(char) -4048), (-859819200) + (-(char) -11283), (int) key);
        encryptedStrings[231] = decodeString((-859819200) + (-(char) -4049), 859950270 - (char) -2792, (int) key);
        encryptedStrings[232] = decodeString((-859819200) + (-(char) -4062), 859950270 - (char) -2909, (int) key);
        encryptedStrings[233] = decodeString((-859819200) + (-(char) -4063), (-859819200) + (-(char) -6075), (int) key);
        encryptedStrings[234] = decodeString((-859819200) + (-(char) -4060), 859819200 + (char) -13832, (int) key);
        encryptedStrings[235] = decodeString((-859819200) + (-(char) -4061), (-859819200) + (-(char) -16347), (int) key);
        encryptedStrings[236] = decodeString((-859819200) + (-(char) -4058), (-859950270) - (-(char) -1003), (int) key);
        encryptedStrings[237] = decodeString((-859819200) + (-(char) -4059), 859950270 - (char) -312, (int) key);
        encryptedStrings[238] = decodeString((-859819200) + (-(char) -4056), (-859819200) + (-(char) -9815), (int) key);
        encryptedStrings[239] = decodeString((-859819200) + (-(char) -4057), (-859819200) + (-(char) -3265), (int) key);
        encryptedStrings[240] = decodeString((-859819200) + (-(char) -4038), (-859950270) - (-(char) -12468), (int) key);
        encryptedStrings[241] = decodeString((-859819200) + (-(char) -4039), 859819200 + (char) -14419, (int) key);
        encryptedStrings[242] = decodeString((-859819200) + (-(char) -4036), 859819200 + (char) -13288, (int) key);
        encryptedStrings[243] = decodeString((-859819200) + (-(char) -4037), 859819200 + (char) -11445, (int) key);
        encryptedStrings[244] = decodeString((-859819200) + (-(char) -4034), (-859950270) - (-(char) -13058), (int) key);
        encryptedStrings[245] = decodeString((-859819200) + (-(char) -4035), (-859819200) + (-(char) -6386), (int) key);
        encryptedStrings[246] = decodeString((-859819200) + (-(char) -4032), 859819200 + (char) -15908, (int) key);
        encryptedStrings[247] = decodeString((-859819200) + (-(char) -4033), 859950270 - (char) -8383, (int) key);
        encryptedStrings[248] = decodeString((-859819200) + (-(char) -4046), 859950270 - (char) -4682, (int) key);
        encryptedStrings[249] = decodeString((-859819200) + (-(char) -4047), 859950270 - (char) -1340, (int) key);
        encryptedStrings[250] = decodeString((-859819200) + (-(char) -4044), (-859950270) - (-(char) -11049), (int) key);
        encryptedStrings[251] = decodeString((-859819200) + (-(char) -4045), 859819200 + (char) -16127, (int) key);
        encryptedStrings[252] = decodeString((-859819200) + (-(char) -4042), (-859950270) - (-(char) -8750), (int) key);
        encryptedStrings[253] = decodeString((-859819200) + (-(char) -4043), 859819200 + (char) -18043, (int) key);
        encryptedStrings[254] = decodeString((-859819200) + (-(char) -4040), (-859819200) + (-(char) -5949), (int) key);
        encryptedStrings[255] = decodeString((-859819200) + (-(char) -4041), 859950270 - (char) -3305, (int) key);
        encryptedStrings[256] = decodeString((-859819200) + (-(char) -4022), 859819200 + (char) -5950, (int) key);
        encryptedStrings[257] = decodeString((-859819200) + (-(char) -4023), (-859819200) + (-(char) -6100), (int) key);
        encryptedStrings[258] = decodeString((-859819200) + (-(char) -4020), (-859950270) - (-(char) -7227), (int) key);
        encryptedStrings[259] = decodeString((-859819200) + (-(char) -4021), (-859819200) + (-(char) -13087), (int) key);
        encryptedStrings[260] = decodeString((-859819200) + (-(char) -4018), (-859819200) + (-(char) -14905), (int) key);
        encryptedStrings[261] = decodeString((-859819200) + (-(char) -4019), (-859950270) - (-(char) -4891), (int) key);
        encryptedStrings[262] = decodeString((-859819200) + (-(char) -4016), (-859819200) + (-(char) -10668), (int) key);
        encryptedStrings[263] = decodeString((-859819200) + (-(char) -4017), 859819200 + (char) -4938, (int) key);
        encryptedStrings[264] = decodeString((-859819200) + (-(char) -4030), (-859950270) - (-(char) -3602), (int) key);
        encryptedStrings[265] = decodeString((-859819200) + (-(char) -4031), 859819200 + (char) -8297, (int) key);
        encryptedStrings[266] = decodeString((-859819200) + (-(char) -4028), 859819200 + (char) -5412, (int) key);
        encryptedStrings[267] = decodeString((-859819200) + (-(char) -4029), 859950270 - (char) -4305, (int) key);
        encryptedStrings[268] = decodeString((-859819200) + (-(char) -4026), 859819200 + (char) -14723, (int) key);
        encryptedStrings[269] = decodeString((-859819200) + (-(char) -4027), (-859819200) + (-(char) -1877), (int) key);
        encryptedStrings[270] = decodeString((-859819200) + (-(char) -4024), (-859819200) + (-(char) -6316), (int) key);
        encryptedStrings[271] = decodeString((-859819200) + (-(char) -4025), 859819200 + (char) -17859, (int) key);
        encryptedStrings[272] = decodeString((-859819200) + (-(char) -4006), (-859819200) + (-(char) -18214), (int) key);
        encryptedStrings[273] = decodeString((-859819200) + (-(char) -4007), 859819200 + (char) -11719, (int) key);
        encryptedStrings[274] = decodeString((-859819200) + (-(char) -4004), (-859819200) + (-(char) -5739), (int) key);
        encryptedStrings[275] = decodeString((-859819200) + (-(char) -4005), (-859950270) - (-(char) -2832), (int) key);
        encryptedStrings[276] = decodeString((-859819200) + (-(char) -4002), (-859819200) + (-(char) -11036), (int) key);
        encryptedStrings[277] = decodeString((-859819200) + (-(char) -4003), 859819200 + (char) -8598, (int) key);
        encryptedStrings[278] = decodeString((-859819200) + (-(char) -4000), (-859819200) + (-(char) -14600), (int) key);
        encryptedStrings[279] = decodeString((-859819200) + (-(char) -4001), (-859950270) - (-(char) -3968), (int) key);
        encryptedStrings[280] = decodeString((-859819200) + (-(char) -4014), (-859819200) + (-(char) -409), (int) key);
        encryptedStrings[281] = decodeString((-859819200) + (-(char) -4015), (-859950270) - (-(char) -12076), (int) key);
        encryptedStrings[282] = decodeString((-859819200) + (-(char) -4012), (-859819200) + (-(char) -8243), (int) key);
        encryptedStrings[283] = decodeString((-859819200) + (-(char) -4013), 859819200 + (char) -13634, (int) key);
        encryptedStrings[284] = decodeString((-859819200) + (-(char) -4010), (-859819200) + (-(char) -6789), (int) key);
        encryptedStrings[285] = decodeString((-859819200) + (-(char) -4011), (-859950270) - (-(char) -10174), (int) key);
        encryptedStrings[286] = decodeString((-859819200) + (-(char) -4008), 859819200 + (char) -6148, (int) key);
        encryptedStrings[287] = decodeString((-859819200) + (-(char) -4009), (-859819200) + (-(char) -320), (int) key);
        encryptedStrings[288] = decodeString((-859819200) + (-(char) -3990), 859819200 + (char) -6115, (int) key);
        encryptedStrings[289] = decodeString((-859819200) + (-(char) -3991), (-859819200) + (-(char) -6401), (int) key);
        // (char) -9 is 65527, so ownerHash is 859950270 - 65527 = 859884743.
        encryptedStrings[290] = decodeString((-859819200) + (-(char) -3988), 859950270 - (char) -9, (int) key);
        encryptedStrings[291] = decodeString((-859819200) + (-(char) -3989), (-859950270) - (-(char) -3941), (int) key);
        encryptedStrings[292] = decodeString((-859819200) + (-(char) -3986), (-859950270) - (-(char) -1046), (int) key);
        encryptedStrings[293] = decodeString((-859819200) + (-(char) -3987), (-859819200) + (-(char) -7958), (int) key);
        encryptedStrings[294] = decodeString((-859819200) + (-(char) -3984), (-859950270) - (-(char) -6770), (int) key);
        // (char) -30 is 65506, so ownerHash is 859819200 + 65506 = 859884706.
        encryptedStrings[295] = decodeString((-859819200) + (-(char) -3985), 859819200 + (char) -30, (int) key);
        encryptedStrings[296] = decodeString((-859819200) + (-(char) -3998), 859819200 + (char) -17277, (int) key);
        encryptedStrings[297] = decodeString((-859819200) + (-(char) -3999), (-859950270) - (-(char) -4167), (int) key);
        encryptedStrings[298] = decodeString((-859819200) + (-(char) -3996), (-859819200) + (-(char) -17045), (int) key);
        encryptedStrings[299] = decodeString((-859819200) + (-(char) -3997), 859819200 + (char) -17179, (int) key);
        encryptedStrings[300] = decodeString((-859819200) + (-(char) -3994), 859950270 - (char) -10406, (int) key);
        encryptedStrings[301] = decodeString((-859819200) + (-(char) -3995), 859950270 - (char) -1487, (int) key);
        encryptedStrings[302] = decodeString((-859819200) + (-(char) -3992), (-859819200) + (-(char) -16546), (int) key);
        encryptedStrings[303] = decodeString((-859819200) + (-(char) -3993), (-859950270) - (-(char) -3298), (int) key);
        encryptedStrings[304] = decodeString((-859819200) + (-(char) -3974), 859950270 - (char) -3377, (int) key);
        encryptedStrings[305] = decodeString((-859819200) + (-(char) -3975), (-859819200) + (-(char) -1690), (int) key);
        encryptedStrings[306] = decodeString((-859819200) + (-(char) -3972), (-859819200) + (-(char) -4392), (int) key);
        encryptedStrings[307] = decodeString((-859819200) + (-(char) -3973), 859819200 + (char) -7721, (int) key);
        encryptedStrings[308] = decodeString((-859819200) + (-(char) -3970), 859950270 - (char) -4010, (int) key);
        encryptedStrings[309] = decodeString((-859819200) + (-(char) -3971), 859819200 + (char) -16683, (int) key);
        encryptedStrings[310] = decodeString((-859819200) + (-(char) -3968), (-859819200) + (-(char) -16138), (int) key);
        encryptedStrings[311] = decodeString((-859819200) + (-(char) -3969), 859819200 + (char) -18350, (int) key);
        encryptedStrings[312] = decodeString((-859819200) + (-(char) -3982), 859819200 + (char) -12525, (int) key);
        encryptedStrings[313] = decodeString((-859819200) + (-(char) -3983), 859819200 + (char) -10507, (int) key);
        encryptedStrings[314] = decodeString((-859819200) + (-(char) -3980), (-859950270) - (-(char) -174), (int) key);
        encryptedStrings[315] = decodeString((-859819200) + (-(char) -3981), 859819200 + (char) -16122, (int) key);
        encryptedStrings[316] = decodeString((-859819200) + (-(char) -3978), (-859819200) + (-(char) -8670), (int) key);
        encryptedStrings[317] = decodeString((-859819200) + (-(char) -3979), 859950270 - (char) -4139, (int) key);
        encryptedStrings[318] = decodeString((-859819200) + (-(char) -3976), (-859950270) - (-(char) -11587), (int) key);
        encryptedStrings[319] = decodeString((-859819200) + (-(char) -3977), (-859819200) + (-(char) -16970), (int) key);
        encryptedStrings[320] = decodeString((-859819200) + (-(char) -3958), (-859950270) - (-(char) -12227), (int) key);
        encryptedStrings[321] = decodeString((-859819200) + (-(char) -3959), 859950270 - (char) -1251, (int) key);
        encryptedStrings[322] = decodeString((-859819200) + (-(char) -3956), 859950270 - (char) -7568, (int) key);
        encryptedStrings[323] = decodeString((-859819200) + (-(char) -3957), (-859950270) - (-(char) -13030), (int) key);
        encryptedStrings[324] = decodeString((-859819200) + (-(char) -3954), (-859950270) - (-(char) -6779), (int) key);
        encryptedStrings[325] = decodeString((-859819200) + (-(char) -3955), (-859819200) + (-(char) -3044), (int) key);
        encryptedStrings[326] = decodeString((-859819200) + (-(char) -3952), (-859819200) + (-(char) -3392), (int) key);
        encryptedStrings[327] = decodeString((-859819200) + (-(char) -3953), 859819200 + (char) -12780, (int) key);
        encryptedStrings[328] = decodeString((-859819200) + (-(char) -3966), (-859950270) - (-(char) -599), (int) key);
        encryptedStrings[329] = decodeString((-859819200) + (-(char) -3967), (-859950270) - (-(char) -10448), (int) key);
        encryptedStrings[330] = decodeString((-859819200) + (-(char) -3964), (-859950270) - (-(char) -7054), (int) key);
        encryptedStrings[331] = decodeString((-859819200) + (-(char) -3965), 859950270 - (char) -3151, (int) key);
        encryptedStrings[332] = decodeString((-859819200) + (-(char) -3962), 859819200 + (char) -12594, (int) key);
        encryptedStrings[333] = decodeString((-859819200) + (-(char) -3963), (-859819200) + (-(char) -6273), (int) key);
        // (char) -16 is 65520, so ownerHash is 859819200 + 65520 = 859884720.
        encryptedStrings[334] = decodeString((-859819200) + (-(char) -3960), 859819200 + (char) -16, (int) key);
        encryptedStrings[335] = decodeString((-859819200) + (-(char) -3961), (-859819200) + (-(char) -16922), (int) key);
        encryptedStrings[336] = decodeString((-859819200) + (-(char) -3942), (-859819200) + (-(char) -597), (int) key);
        encryptedStrings[337] = decodeString((-859819200) + (-(char) -3943), (-859819200) + (-(char) -4747), (int) key);
        encryptedStrings[338] = decodeString((-859819200) + (-(char) -3940), (-859950270) - (-(char) -3344), (int) key);
        encryptedStrings[339] = decodeString((-859819200) + (-(char) -3941), 859819200 + (char) -8272, (int) key);
        encryptedStrings[340] = decodeString((-859819200) + (-(char) -3938), (-859819200) + (-(char) -11164), (int) key);
        encryptedStrings[341] = decodeString((-859819200) + (-(char) -3939), 859819200 + (char) -17378, (int) key);
        encryptedStrings[342] = decodeString((-859819200) + (-(char) -3936), 859819200 + (char) -14792, (int) key);
        encryptedStrings[343] = decodeString((-859819200) + (-(char) -3937), 859950270 - (char) -8232, (int) key);
        encryptedStrings[344] = decodeString((-859819200) + (-(char) -3950), 859819200 + (char) -3440, (int) key);
        encryptedStrings[345] = decodeString((-859819200) + (-(char) -3951), 859819200 + (char) -15280, (int) key);
        encryptedStrings[346] = decodeString((-859819200) + (-(char) -3948), 859819200 + (char) -15054, (int) key);
        encryptedStrings[347] = decodeString((-859819200) + (-(char) -3949), 859950270 - (char) -9106, (int) key);
        encryptedStrings[348] = decodeString((-859819200) + (-(char) -3946), (-859950270) - (-(char) -7723), (int) key);
        encryptedStrings[349] = decodeString((-859819200) + (-(char) -3947), (-859819200) + (-(char) -11165), (int) key);
        encryptedStrings[350] = decodeString((-859819200) + (-(char) -3944), 859950270 - (char) -5315, (int) key);
        encryptedStrings[351] = decodeString((-859819200) + (-(char) -3945), (-859819200) + (-(char) -15574), (int) key);
        encryptedStrings[352] = decodeString((-859819200) + (-(char) -3926), (-859819200) + (-(char) -18014), (int) key);
        encryptedStrings[353] = decodeString((-859819200) + (-(char) -3927), (-859950270) - (-(char) -2635), (int) key);
        encryptedStrings[354] = decodeString((-859819200) + (-(char) -3924), 859819200 + (char) -13430, (int) key);
        encryptedStrings[355] = decodeString((-859819200) + (-(char) -3925), (-859950270) - (-(char) -7897), (int) key);
        encryptedStrings[356] = decodeString((-859819200) + (-(char) -3922), (-859950270) - (-(char) -5065), (int) key);
        encryptedStrings[357] = decodeString((-859819200) + (-(char) -3923), (-859819200) + (-(char) -18641), (int) key);
        encryptedStrings[358] = decodeString((-859819200) + (-(char) -3920), 859950270 - (char) -10751, (int) key);
        encryptedStrings[359] = decodeString((-859819200) + (-(char) -3921), 859819200 + (char) -1090, (int) key);
        encryptedStrings[360] = decodeString((-859819200) + (-(char) -3934), 859819200 + (char) -4031, (int) key);
        encryptedStrings[361] = decodeString((-859819200) + (-(char) -3935), 859950270 - (char) -12378, (int) key);
        encryptedStrings[362] = decodeString((-859819200) + (-(char) -3932), 859950270 - (char) -1034, (int) key);
        encryptedStrings[363] = decodeString((-859819200) + (-(char) -3933), (-859950270) - (-(char) -6623), (int) key);
        encryptedStrings[364] = decodeString((-859819200) + (-(char) -3930), (-859819200) + (-(char) -7360), (int) key);
        encryptedStrings[365] = decodeString((-859819200) + (-(char) -3931), (-859950270) - (-(char) -2933), (int) key);
        encryptedStrings[366] = decodeString((-859819200) + (-(char) -3928), 859950270 - (char) -7458, (int) key);
        encryptedStrings[367] = decodeString((-859819200) + (-(char) -3929), 859950270 - (char) -12474, (int) key);
        encryptedStrings[368] = decodeString((-859819200) + (-(char) -3910), 859819200 + (char) -9976, (int) key);
        encryptedStrings[369] = decodeString((-859819200) + (-(char) -3911), 859819200 + (char) -7126, (int) key);
        encryptedStrings[370] = decodeString((-859819200) + (-(char) -3908), (-859819200) + (-(char) -16328), (int) key);
        encryptedStrings[371] = decodeString((-859819200) + (-(char) -3909), 859819200 + (char) -14823, (int) key);
        encryptedStrings[372] = decodeString((-859819200) + (-(char) -3906), 859819200 + (char) -4860, (int) key);
        encryptedStrings[373] = decodeString((-859819200) + (-(char) -3907), (-859819200) + (-(char) -11764), (int) key);
        encryptedStrings[374] = decodeString((-859819200) + (-(char) -3904), 859819200 + (char) -7052, (int) key);
        encryptedStrings[375] = decodeString((-859819200) + (-(char) -3905), 859950270 - (char) -12497, (int) key);
        encryptedStrings[376] = decodeString((-859819200) + (-(char) -3918), (-859950270) - (-(char) -97), (int) key);
        encryptedStrings[377] = decodeString((-859819200) + (-(char) -3919), 859819200 + (char) -876, (int) key);
        // ownerHash here is 859819200 + (65536 - 1951) = 859819200 + 63585 = 859882785.
        encryptedStrings[378] = decodeString((-859819200) + (-(char) -3916), 859819200 + (char) -1951, (int) key);
        encryptedStrings[379] = decodeString((-859819200) + (-(char) -3917), 859819200 + (char) -16039, (int) key);
        encryptedStrings[380] = decodeString((-859819200) + (-(char) -3914), (-859819200) + (-(char) -5803), (int) key);
        encryptedStrings[381] = decodeString((-859819200) + (-(char) -3915), 859819200 + (char) -14242, (int) key);
        encryptedStrings[382] = decodeString((-859819200) + (-(char) -3912), (-859819200) + (-(char) -10914), (int) key);
        encryptedStrings[383] = decodeString((-859819200) + (-(char) -3913), (-859819200) + (-(char) -8658), (int) key);
        encryptedStrings[384] = decodeString((-859819200) + (-(char) -3894), (-859819200) + (-(char) -10932), (int) key);
        encryptedStrings[385] = decodeString((-859819200) + (-(char) -3895), (-859950270) - (-(char) -6457), (int) key);
        encryptedStrings[386] = decodeString((-859819200) + (-(char) -3892), 859819200 + (char) -11756, (int) key);
        encryptedStrings[387] = decodeString((-859819200) + (-(char) -3893), (-859819200) + (-(char) -7221), (int) key);
        encryptedStrings[388] = decodeString((-859819200) + (-(char) -3890), (-859950270) - (-(char) -7944), (int) key);
        encryptedStrings[389] = decodeString((-859819200) + (-(char) -3891), 859819200 + (char) -2858, (int) key);
        encryptedStrings[390] = decodeString((-859819200) + (-(char) -3888), 859819200 + (char) -18990, (int) key);
        encryptedStrings[391] = decodeString((-859819200) + (-(char) -3889), (-859819200) + (-(char) -15405), (int) key);
        encryptedStrings[392] = decodeString((-859819200) + (-(char) -3902), 859950270 - (char) -4590, (int) key);
        encryptedStrings[393] = decodeString((-859819200) + (-(char) -3903), (-859950270) - (-(char) -8061), (int) key);
        encryptedStrings[394] = decodeString((-859819200) + (-(char) -3900), 859819200 + (char) -1899, (int) key);
        encryptedStrings[395] = decodeString((-859819200) + (-(char) -3901), 859950270 - (char) -6327, (int) key);
        encryptedStrings[396] = decodeString((-859819200) + (-(char) -3898), 859819200 + (char) -9300, (int) key);
        encryptedStrings[397] = decodeString((-859819200) + (-(char) -3899), 859950270 - (char) -3861, (int) key);
        encryptedStrings[398] = decodeString((-859819200) + (-(char) -3896), (-859819200) + (-(char) -6482), (int) key);
        encryptedStrings[399] = decodeString((-859819200) + (-(char) -3897), 859950270 - (char) -2463, (int) key);
        encryptedStrings[400] = decodeString((-859819200) + (-(char) -3878), (-859950270) - (-(char) -4657), (int) key);
        encryptedStrings[401] = decodeString((-859819200) + (-(char) -3879), 859819200 + (char) -7522, (int) key);
        encryptedStrings[402] = decodeString((-859819200) + (-(char) -3876), (-859950270) - (-(char) -3286), (int) key);
        encryptedStrings[403] = decodeString((-859819200) + (-(char) -3877), 859819200 + (char) -3390, (int) key);
        encryptedStrings[404] = decodeString((-859819200) + (-(char) -3874), (-859819200) + (-(char) -7134), (int) key);
        encryptedStrings[405] = decodeString((-859819200) + (-(char) -3875), 859819200 + (char) -11092, (int) key);
        encryptedStrings[406] = decodeString((-859819200) + (-(char) -3872), (-859950270) - (-(char) -8225), (int) key);
        encryptedStrings[407] = decodeString((-859819200) + (-(char) -3873), 859950270 - (char) -751, (int) key);
        encryptedStrings[408] = decodeString((-859819200) + (-(char) -3886), (-859950270) - (-(char) -10563), (int) key);
        encryptedStrings[409] = decodeString((-859819200) + (-(char) -3887), 859950270 - (char) -7613, (int) key);
        encryptedStrings[410] = decodeString((-859819200) + (-(char) -3884), 859950270 - (char) -9038, (int) key);
        encryptedStrings[411] = decodeString((-859819200) + (-(char) -3885), 859950270 - (char) -8486, (int) key);
        encryptedStrings[412] = decodeString((-859819200) + (-(char) -3882), 859819200 + (char) -2769, (int) key);
        encryptedStrings[413] = decodeString((-859819200) + (-(char) -3883), 859950270 - (char) -5003, (int) key);
        encryptedStrings[414] = decodeString((-859819200) + (-(char) -3880), (-859819200) + (-(char) -14928), (int) key);
        encryptedStrings[415] = decodeString((-859819200) + (-(char) -3881), (-859950270) - (-(char) -12655), (int) key);
        encryptedStrings[416] = decodeString((-859819200) + (-(char) -3862), 859819200 + (char) -16517, (int) key);
        encryptedStrings[417] = decodeString((-859819200) + (-(char) -3863), 859819200 + (char) -790, (int) key);
        encryptedStrings[418] = decodeString((-859819200) + (-(char) -3860), (-859819200) + (-(char) -4523), (int) key);
        encryptedStrings[419] = decodeString((-859819200) + (-(char) -3861), 859819200 + (char) -5315, (int) key);
        encryptedStrings[420] = decodeString((-859819200) + (-(char) -3858), (-859819200) + (-(char) -15517), (int) key);
        encryptedStrings[421] = decodeString((-859819200) + (-(char) -3859), (-859819200) + (-(char) -1519), (int) key);
        encryptedStrings[422] = decodeString((-859819200) + (-(char) -3856), (-859950270) - (-(char) -11297), (int) key);
        encryptedStrings[423] = decodeString((-859819200) + (-(char) -3857), 859950270 - (char) -1515, (int) key);
        encryptedStrings[424] = decodeString((-859819200) + (-(char) -3870), (-859819200) + (-(char) -10320), (int) key);
        encryptedStrings[425] = decodeString((-859819200) + (-(char) -3871), 859819200 + (char) -14385, (int) key);
        encryptedStrings[426] = decodeString((-859819200) + (-(char) -3868), (-859819200) + (-(char) -7072), (int) key);
        encryptedStrings[427] = decodeString((-859819200) + (-(char) -3869), 859950270 - (char) -7330, (int) key);
        encryptedStrings[428] = decodeString((-859819200) + (-(char) -3866), (-859950270) - (-(char) -3539), (int) key);
        encryptedStrings[429] = decodeString((-859819200) + (-(char) -3867), 859950270 - (char) -5793, (int) key);
        encryptedStrings[430] = decodeString((-859819200) + (-(char) -3864), 859819200 + (char) -13095, (int) key);
        encryptedStrings[431] = decodeString((-859819200) + (-(char) -3865), (-859819200) + (-(char) -2900), (int) key);
        encryptedStrings[432] = decodeString((-859819200) + (-(char) -3846), (-859819200) + (-(char) -408), (int) key);
        encryptedStrings[433] = decodeString((-859819200) + (-(char) -3847), (-859819200) + (-(char) -10600), (int) key);
        encryptedStrings[434] = decodeString((-859819200) + (-(char) -3844), (-859819200) + (-(char) -1196), (int) key);
        encryptedStrings[435] = decodeString((-859819200) + (-(char) -3845), 859950270 - (char) -8971, (int) key);
        encryptedStrings[436] = decodeString((-859819200) + (-(char) -3842), (-859950270) - (-(char) -912), (int) key);
        encryptedStrings[437] = decodeString((-859819200) + (-(char) -3843), 859819200 + (char) -2380, (int) key);
        encryptedStrings[438] = decodeString((-859819200) + (-(char) -3840), 859819200 + (char) -9408, (int) key);
        encryptedStrings[439] = decodeString((-859819200) + (-(char) -3841), 859819200 + (char) -15609, (int) key);
        encryptedStrings[440] = decodeString((-859819200) + (-(char) -3854), 859819200 + (char) -16605, (int) key);
        encryptedStrings[441] = decodeString((-859819200) + (-(char) -3855), (-859819200) + (-(char) -4127), (int) key);
        encryptedStrings[442] = decodeString((-859819200) + (-(char) -3852), 859819200 + (char) -4528, (int) key);
        encryptedStrings[443] = decodeString((-859819200) + (-(char) -3853), (-859819200) + (-(char) -5485), (int) key);
        encryptedStrings[444] = decodeString((-859819200) + (-(char) -3850), (-859819200) + (-(char) -15855), (int) key);
        encryptedStrings[445] = decodeString((-859819200) + (-(char) -3851), (-859819200) + (-(char) -8991), (int) key);
        encryptedStrings[446] = decodeString((-859819200) + (-(char) -3848), 859819200 + (char) -2772, (int) key);
        encryptedStrings[447] = decodeString((-859819200) + (-(char) -3849), (-859950270) - (-(char) -9771), (int) key);
        encryptedStrings[448] = decodeString((-859819200) + (-(char) -3830), 859950270 - (char) -11677, (int) key);
        encryptedStrings[449] = decodeString((-859819200) + (-(char) -3831), 859950270 - (char) -1777, (int) key);
        encryptedStrings[450] = decodeString((-859819200) + (-(char) -3828), (-859819200) + (-(char) -7056), (int) key);
        encryptedStrings[451] = decodeString((-859819200) + (-(char) -3829), 859819200 + (char) -4831, (int) key);
        encryptedStrings[452] = decodeString((-859819200) + (-(char) -3826), 859819200 + (char) -17966, (int) key);
        encryptedStrings[453] = decodeString((-859819200) + (-(char) -3827), (-859819200) + (-(char) -4045), (int) key);
        encryptedStrings[454] = decodeString((-859819200) + (-(char) -3824), (-859819200) + (-(char) -15794), (int) key);
        encryptedStrings[455] = decodeString((-859819200) + (-(char) -3825), (-859950270) - (-(char) -6966), (int) key);
        encryptedStrings[456] = decodeString((-859819200) + (-(char) -3838), 859819200 + (char) -16602, (int) key);
        encryptedStrings[457] = decodeString((-859819200) + (-(char) -3839), (-859950270) - (-(char) -4579), (int) key);
        encryptedStrings[458] = decodeString((-859819200) + (-(char) -3836), 859819200 + (char) -10316, (int) key);
        encryptedStrings[459] = decodeString((-859819200) + (-(char) -3837), 859819200 + (char) -16275, (int) key);
        encryptedStrings[460] = decodeString((-859819200) + (-(char) -3834), 859950270 - (char) -5067, (int) key);
        encryptedStrings[461] = decodeString((-859819200) + (-(char) -3835), 859950270 - (char) -10354, (int) key);
        encryptedStrings[462] = decodeString((-859819200) + (-(char) -3832), 859950270 - (char) -11177, (int) key);
        encryptedStrings[463] = decodeString((-859819200) + (-(char) -3833), (-859819200) + (-(char) -7794), (int) key);
        encryptedStrings[464] = decodeString((-859819200) + (-(char) -3814), (-859950270) - (-(char) -12642), (int) key);
        encryptedStrings[465] = decodeString((-859819200) + (-(char) -3815), 859819200 + (char) -14636, (int) key);
        encryptedStrings[466] = decodeString((-859819200) + (-(char) -3812), (-859819200) + (-(char) -19249), (int) key);
        encryptedStrings[467] = decodeString((-859819200) + (-(char) -3813), 859819200 + (char) -19291, (int) key);
        encryptedStrings[468] = decodeString((-859819200) + (-(char) -3810), (-859819200) + (-(char) -4766), (int) key);
        encryptedStrings[469] = decodeString((-859819200) + (-(char) -3811), (-859819200) + (-(char) -8230), (int) key);
        encryptedStrings[470] = decodeString((-859819200) + (-(char) -3808), (-859819200) + (-(char) -10378), (int) key);
        encryptedStrings[471] = decodeString((-859819200) + (-(char) -3809), (-859950270) - (-(char) -12579), (int) key);
        encryptedStrings[472] = decodeString((-859819200) + (-(char) -3822), (-859950270) - (-(char) -620), (int) key);
        encryptedStrings[473] = decodeString((-859819200) + (-(char) -3823), 859819200 + (char) -16896, (int) key);
        encryptedStrings[474] = decodeString((-859819200) + (-(char) -3820), (-859950270) - (-(char) -6616), (int) key);
        encryptedStrings[475] = decodeString((-859819200) + (-(char) -3821), 859950270 - (char) -5291, (int) key);
        encryptedStrings[476] = decodeString((-859819200) + (-(char) -3818), (-859950270) - (-(char) -12580), (int) key);
        encryptedStrings[477] = decodeString((-859819200) + (-(char) -3819), 859819200 + (char) -10692, (int) key);
        // ownerHash here is -859950270 + (65536 - 13044) = -859950270 + 52492 = -859897778.
        encryptedStrings[478] = decodeString((-859819200) + (-(char) -3816), (-859950270) - (-(char) -13044), (int) key);
        encryptedStrings[479] = decodeString((-859819200) + (-(char) -3817), 859950270 - (char) -7053, (int) key);
        encryptedStrings[480] = decodeString((-859819200) + (-(char) -3798), (-859819200) + (-(char) -9080), (int) key);
        encryptedStrings[481] = decodeString((-859819200) + (-(char) -3799), 859819200 + (char) -6458, (int) key);
        encryptedStrings[482] = decodeString((-859819200) + (-(char) -3796), (-859950270) - (-(char) -7369), (int) key);
        encryptedStrings[483] = decodeString((-859819200) + (-(char) -3797), (-859950270) - (-(char) -5885), (int) key);
        encryptedStrings[484] = decodeString((-859819200) + (-(char) -3794), 859819200 + (char) -12954, (int) key);
        encryptedStrings[485] = decodeString((-859819200) + (-(char) -3795), (-859819200) + (-(char) -8911), (int) key);
        encryptedStrings[486] = decodeString((-859819200) + (-(char) -3792), (-859819200) + (-(char) -16338), (int) key);
        encryptedStrings[487] = decodeString((-859819200) + (-(char) -3793), 859950270 - (char) -9036, (int) key);
        encryptedStrings[488] = decodeString((-859819200) + (-(char) -3806), 859950270 - (char) -10963, (int) key);
        encryptedStrings[489] = decodeString((-859819200) + (-(char) -3807), (-859819200) + (-(char) -5282), (int) key);
        encryptedStrings[490] = decodeString((-859819200) + (-(char) -3804), 859950270 - (char) -4896, (int) key);
        encryptedStrings[491] = decodeString((-859819200) + (-(char) -3805), (-859950270) - (-(char) -2055), (int) key);
        encryptedStrings[492] = decodeString((-859819200) + (-(char) -3802), (-859950270) - (-(char) -5522), (int) key);
        encryptedStrings[493] = decodeString((-859819200) + (-(char) -3803), (-859819200) + (-(char) -12009), (int) key);
        encryptedStrings[494] = decodeString((-859819200) + (-(char) -3800), (-859819200) + (-(char) -11494), (int) key);
        encryptedStrings[495] = decodeString((-859819200) + (-(char) -3801), 859950270 - (char) -8428, (int) key);
        encryptedStrings[496] = decodeString((-859819200) + (-(char) -3782), (-859819200) + (-(char) -15839), (int) key);
        encryptedStrings[497] = decodeString((-859819200) + (-(char) -3783), (-859950270) - (-(char) -2322), (int) key);
        encryptedStrings[498] = decodeString((-859819200) + (-(char) -3780), 859950270 - (char) -479, (int) key);
        encryptedStrings[499] = decodeString((-859819200) + (-(char) -3781), 859819200 + (char) -2880, (int) key);
        encryptedStrings[500] = decodeString((-859819200) + (-(char) -3778), (-859819200) + (-(char) -7510), (int) key);
        encryptedStrings[501] = decodeString((-859819200) + (-(char) -3779), 859819200 + (char) -3721, (int) key);
        encryptedStrings[502] = decodeString((-859819200) + (-(char) -3776), 859819200 + (char) -2074, (int) key);
        encryptedStrings[503] = decodeString((-859819200) + (-(char) -3777), (-859950270) - (-(char) -7800), (int) key);
        encryptedStrings[504] = decodeString((-859819200) + (-(char) -3790), 859950270 - (char) -5615, (int) key);
        encryptedStrings[505] = decodeString((-859819200) + (-(char) -3791), 859950270 - (char) -9084, (int) key);
        encryptedStrings[506] = decodeString((-859819200) + (-(char) -3788), 859819200 + (char) -15937, (int) key);
        encryptedStrings[507] = decodeString((-859819200) + (-(char) -3789), (-859950270) - (-(char) -6552), (int) key);
        encryptedStrings[508] = decodeString((-859819200) + (-(char) -3786), 859819200 + (char) -6149, (int) key);
        encryptedStrings[509] = decodeString((-859819200) + (-(char) -3787), 859950270 - (char) -12464, (int) key);
        encryptedStrings[510] = decodeString((-859819200) + (-(char) -3784), 859819200 + (char) -10436, (int) key);
        encryptedStrings[511] = decodeString((-859819200) + (-(char) -3785), (-859819200) + (-(char) -16940), (int) key);
        encryptedStrings[512] = decodeString((-859819200) + (-(char) -3766), (-859819200) + (-(char) -1232), (int) key);
        encryptedStrings[513] = decodeString((-859819200) + (-(char) -3767), 859950270 - (char) -3755, (int) key);
        encryptedStrings[514] = decodeString((-859819200) + (-(char) -3764), 859819200 + (char) -8201, (int) key);
        encryptedStrings[515] = decodeString((-859819200) + (-(char) -3765), 859819200 + (char) -2915, (int) key);
        encryptedStrings[516] = decodeString((-859819200) + (-(char) -3762), (-859950270) - (-(char) -7056), (int) key);
        encryptedStrings[517] = decodeString((-859819200) + (-(char) -3763), (-859819200) + (-(char) -12747), (int) key);
        encryptedStrings[518] = decodeString((-859819200) + (-(char) -3760), (-859950270) - (-(char) -9241), (int) key);
        encryptedStrings[519] = decodeString((-859819200) + (-(char) -3761), (-859819200) + (-(char) -14204), (int) key);
        encryptedStrings[520] = decodeString((-859819200) + (-(char) -3774), 859819200 + (char) -3751, (int) key);
        encryptedStrings[521] = decodeString((-859819200) + (-(char) -3775), (-859819200) + (-(char) -10887), (int) key);
        // -(char) -129 is -65407, so ownerHash is -859819200 - 65407 = -859884607.
        encryptedStrings[522] = decodeString((-859819200) + (-(char) -3772), (-859819200) + (-(char) -129), (int) key);
        encryptedStrings[523] = decodeString((-859819200) + (-(char) -3773), 859819200 + (char) -3433, (int) key);
        encryptedStrings[524] = decodeString((-859819200) + (-(char) -3770), (-859950270) - (-(char) -5805), (int) key);
        encryptedStrings[525] = decodeString((-859819200) + (-(char) -3771), 859819200 + (char) -18996, (int) key);
        encryptedStrings[526] = decodeString((-859819200) + (-(char) -3768), (-859819200) + (-(char) -2909), (int) key);
        encryptedStrings[527] = decodeString((-859819200) + (-(char) -3769), 859819200 + (char) -596, (int) key);
        encryptedStrings[528] = decodeString((-859819200) + (-(char) -3750), 859950270 - (char) -2106, (int) key);
        encryptedStrings[529] = decodeString((-859819200) + (-(char) -3751), 859819200 + (char) -1108, (int) key);
        encryptedStrings[530] = decodeString((-859819200) + (-(char) -3748), (-859819200) + (-(char) -3192), (int) key);
        encryptedStrings[531] = decodeString((-859819200) + (-(char) -3749), 859819200 + (char) -19097, (int) key);
        encryptedStrings[532] = decodeString((-859819200) + (-(char) -3746), (-859819200) + (-(char) -9089), (int) key);
        encryptedStrings[533] = decodeString((-859819200) + (-(char) -3747), 859950270 - (char) -9978, (int) key);
        encryptedStrings[534] = decodeString((-859819200) + (-(char) -3744), (-859819200) + (-(char) -12332), (int) key);
        encryptedStrings[535] = decodeString((-859819200) + (-(char) -3745), (-859950270) - (-(char) -3180), (int) key);
        // Slot 536 is the last slot filled. Slots 537 to 262143 stay null, so decodeEntry returns
        // their index unchanged and loadClass, getField or getMethod give null for them. Its
        // keyIndex uses (char) -3758 = 61778, so it is -859819200 - 61778 = -859880978.
        encryptedStrings[536] = decodeString((-859819200) + (-(char) -3758), 859819200 + (char) -18792, (int) key);
    }
}
