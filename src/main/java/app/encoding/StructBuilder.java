/*
 * A three-slot node whose meaning depends on kind. Kind 4 acts as a named field list: head is an
 * empty sentinel node, tail points at the last node, add appends name/value nodes, and toString
 * prints them as Name{a=1, b=2}. Kind 0 holds an encoder map, a second map and a fallback
 * ObjectEncoder, and encode uses them to turn an EncodableValue into bytes. Other kinds, such as 1
 * or 2, are plain holders whose slots callers fill directly.
 */
package app.encoding;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.EncodingException;

public class StructBuilder {
    public final int kind;
    public Object label;  // @Nullable
    public Object head;
    public Object tail;

    public StructBuilder() {
        this.kind = 4;
        // The sentinel starts as both head and tail, so the first add links onto it; toString then
        // starts printing at head.tail, which skips the sentinel.
        this.tail = this.head = new StructBuilder(1); // head
        this.label = "SelfieSegmenterOptions";
    }

    /**
     * Only works on a kind 0 instance: label must be a Map keyed by class, head a Map, tail an
     * ObjectEncoder. Throws EncodingException when no encoder is registered for EncodableValue.
     */
    public final byte[] encode(EncodableValue message) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        try {
            Map encoders;
            EncodingWriter writer = new EncodingWriter(byteArrayOutputStream, encoders = (Map) label,
                    (Map) head, (ObjectEncoder) tail);
            // The lookup uses the exact class EncodableValue as key, so an encoder registered only
            // for a subclass or superclass is not found.
            ObjectEncoder encoder = (ObjectEncoder) encoders.get(EncodableValue.class);
            if (encoder == null) {
                throw new EncodingException("No encoder for ".concat(String.valueOf(EncodableValue.class)));
            }
            encoder.encode(message, writer);
        }

        catch (IOException e)
        {
        }

        return byteArrayOutputStream.toByteArray();
    }

    // Appends a named value to the end of the list
    public final void add(String head, String label)
    {
        // The new node is linked after the current last node before tail moves, which keeps
        // insertion order: adding ("3", "count") prints as count=3.
        StructBuilder tail = new ValueHolder();
        ((StructBuilder) this.tail).tail = tail;
        this.tail = tail;
        tail.head = head;
        tail.label = label;
    }

    @Override
    public final String toString() {
        switch (kind) {
            case 4: {
                final StringBuilder result = new StringBuilder(32);
                result.append((String) label);
                result.append('{');
                // Starting at the sentinel's successor means an empty list prints just the name
                // and braces.
                StructBuilder cons = (StructBuilder) ((StructBuilder) head).tail;
                String separator = "";
                while (cons != null) {
                    Object head = cons.head;
                    result.append(separator);
                    String line = (String) cons.label;
                    // A node with a null name prints its value alone, with no "name=" prefix.
                    if (line != null) {
                        result.append(line);
                        result.append('=');
                    }
                    if (head != null && head.getClass().isArray()) {
                        // Wrapping the array in an Object[] lets deepToString handle primitive
                        // arrays; for int[]{1, 2} it gives "[[1, 2]]", and dropping the first and
                        // last characters leaves "[1, 2]".
                        String arrayString = Arrays.deepToString(new Object[]{head});
                        result.append(arrayString, 1, arrayString.length() - 1);
                    } else {
                        result.append(head);
                    }
                    separator = ", ";
                    cons = (StructBuilder) cons.tail;
                }
                result.append('}');
                return result.toString();
            }
        }

        // Any kind other than 4 falls back to Object.toString.
        return super.toString();
    }

    /**
     * Leaves label, head and tail null for the caller to fill.
     */
    public StructBuilder(int kind) { this.kind = kind; }

    public StructBuilder(HashMap encoders, HashMap findEncoderCache,
                         ObjectEncoder types) {
        this.kind = 0;
        this.label = encoders;
        this.head = findEncoderCache;
        this.tail = types;
    }
}
