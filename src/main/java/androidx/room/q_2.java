/*
 * String-building helpers: one concatenates a string and a long, one appends a long and a char and
 * returns the builder's whole contents, and one appends four strings in order.
 */
package androidx.room;

public final class q_2 {
    public static String a(String str, long j) {
        return str + j;
    }

    public static String b(StringBuilder stringBuilder, long j, char c) {
        stringBuilder.append(j);
        stringBuilder.append(c);
        return stringBuilder.toString();
    }

    public static void c(StringBuilder stringBuilder, String str, String str2, String str3, String str4) {
        stringBuilder.append(str);
        stringBuilder.append(str2);
        stringBuilder.append(str3);
        stringBuilder.append(str4);
    }
}
