/*
 * Reads an R.java, keeping each nested class's hex int fields except those of styleable, then
 * scans a resource directory for the type/name pairs it defines, and writes ids.xml declaring
 * every id plus public.xml pinning each id and each defined resource to R.java's value. The scan
 * must run before the output loop because it fills styleNames, which turns an underscored style
 * field back into its dotted resource name.
 */
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Build step: makes aapt keep the ids of the first commit's R.java.
 * Usage: java tools/RPins.java R.java resDir outDir
 * Writes outDir/values/ids.xml (every R.id declared) and outDir/values/public.xml
 * (a pin for each resource that resDir defines, with R.java's id).
 */
public class RPins {
    private static final Pattern CLASS = Pattern.compile("public static final class (\\w+)");
    private static final Pattern FIELD = Pattern.compile("public static final int (\\w+)\\s*=\\s*(0x[0-9a-fA-F]+);");
    /**
     * string-array and integer-array come before string and integer because \b also matches before
     * a hyphen, so the shorter alternative would otherwise win on "<string-array"; group 2 holds
     * the tag's attributes.
     */
    private static final Pattern VALUE = Pattern.compile("<(string-array|string|color|dimen|array|integer-array|style|attr|item|bool|integer|plurals|declare-styleable|drawable)\\b([^>]*)>");
    private static final Pattern NAME = Pattern.compile("\\bname=\"([^\"]+)\"");
    private static final Pattern TYPE = Pattern.compile("\\btype=\"([^\"]+)\"");

    public static void main(String[] args) throws IOException {
        Map<String, Map<String, String>> r = readR(Paths.get(args[0]));
        Set<String> defined = defined(Paths.get(args[1]));
        Path values = Paths.get(args[2], "values");
        Files.createDirectories(values);
        StringBuilder ids = new StringBuilder("<resources>\n");
        StringBuilder pins = new StringBuilder("<resources>\n");
        for (Map.Entry<String, Map<String, String>> type : r.entrySet()) {
            for (Map.Entry<String, String> field : type.getValue().entrySet()) {
                String name = field.getKey();
                // An id is declared and pinned whether or not resDir defines it; other types are
                // pinned only when resDir defines the same type/name.
                if (type.getKey().equals("id")) {
                    ids.append("  <item type=\"id\" name=\"").append(name).append("\"/>\n");
                } else if (!defined.contains(type.getKey() + "/" + name)) {
                    continue;
                }
                // For a style field such as Theme_App, the dotted name Theme.App recorded during
                // the scan is written; otherwise the field name is used as it is.
                String resName = type.getKey().equals("style") ? styleNames.getOrDefault(name, name) : name;
                pins.append("  <public type=\"").append(type.getKey()).append("\" name=\"").append(resName)
                        .append("\" id=\"").append(field.getValue()).append("\"/>\n");
            }
        }
        Files.write(values.resolve("ids.xml"), (ids + "</resources>\n").getBytes(StandardCharsets.UTF_8));
        Files.write(values.resolve("public.xml"), (pins + "</resources>\n").getBytes(StandardCharsets.UTF_8));
    }

    private static final Map<String, String> styleNames = new LinkedHashMap<>();

    private static Map<String, Map<String, String>> readR(Path rJava) throws IOException {
        Map<String, Map<String, String>> r = new LinkedHashMap<>();
        Map<String, String> current = null;
        for (String line : Files.readAllLines(rJava, StandardCharsets.UTF_8)) {
            Matcher c = CLASS.matcher(line);
            if (c.find()) {
                // Setting current to null makes the styleable fields be skipped until the next
                // class line; a class name seen twice reuses its earlier map.
                current = c.group(1).equals("styleable") ? null : r.computeIfAbsent(c.group(1), k -> new LinkedHashMap<>());
                continue;
            }
            Matcher f = FIELD.matcher(line);
            if (current != null && f.find()) {
                current.put(f.group(1), f.group(2));
            }
        }
        return r;
    }

    /** "type/name" of each resource that res/ defines, as R names it. */
    private static Set<String> defined(Path res) throws IOException {
        Set<String> out = new LinkedHashSet<>();
        if (!Files.isDirectory(res)) {
            return out;
        }
        try (Stream<Path> dirs = Files.list(res)) {
            for (Path dir : (Iterable<Path>) dirs::iterator) {
                // The type is the folder name before any qualifier, so drawable-hdpi gives
                // drawable and values-zh gives values.
                String type = dir.getFileName().toString().split("-")[0];
                try (Stream<Path> files = Files.list(dir)) {
                    for (Path file : (Iterable<Path>) files::iterator) {
                        String fileName = file.getFileName().toString();
                        if (type.equals("values")) {
                            values(new String(Files.readAllBytes(file), StandardCharsets.UTF_8), out);
                        } else {
                            // The resource name is the file name up to its first dot, so
                            // icon.9.png gives drawable/icon.
                            out.add(type + "/" + fileName.substring(0, fileName.indexOf('.')));
                        }
                    }
                }
            }
        }
        return out;
    }

    private static void values(String xml, Set<String> out) {
        Matcher v = VALUE.matcher(xml);
        while (v.find()) {
            Matcher n = NAME.matcher(v.group(2));
            if (!n.find()) {
                continue;
            }
            String tag = v.group(1);
            String name = n.group(1);
            String type;
            // An item counts only when it has a type attribute, so a style's <item
            // name="android:textColor"> entries, which have no type, are skipped.
            if (tag.equals("item")) {
                Matcher t = TYPE.matcher(v.group(2));
                if (!t.find()) {
                    continue;
                }
                type = t.group(1);
            } else if (tag.endsWith("array")) {
                type = "array";
            } else if (tag.equals("declare-styleable")) {
                continue;
            } else {
                type = tag;
            }
            // An attr named android:... belongs to the platform, not to this app.
            if (type.equals("attr") && name.startsWith("android:")) {
                continue;
            }
            // R swaps dots for underscores, so Theme.App is stored as style/Theme_App.
            String rName = name.replace('.', '_');
            if (type.equals("style")) {
                styleNames.put(rName, name);
            }
            out.add(type + "/" + rName);
        }
    }
}
