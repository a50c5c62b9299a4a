import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;

/**
 * Writes an aapt public.xml that pins each resource of the given R.java to its id, for the names that
 * the given res folders define; an R.java entry that no res folder defines is left out.
 * Usage: java GenPublicXml.java R.java out/values/public.xml res-dir...
 * Style names are dotted in res/ (Theme.Slovris) but underscored in R.java (Theme_Slovris).
 */
public class GenPublicXml {
    private static final Pattern VALUE = Pattern.compile(
            "<(string-array|integer-array|array|string|color|dimen|style|attr|integer|bool|drawable|item)\\b([^>]*)>");
    private static final Pattern NAME = Pattern.compile("\\bname=\"([^\"]+)\"");
    private static final Pattern TYPE = Pattern.compile("\\btype=\"([^\"]+)\"");
    private static final Pattern NEW_ID = Pattern.compile("@\\+id/(\\w+)");

    public static void main(String[] args) throws Exception {
        Set<String> defined = new HashSet<>();
        for (int i = 2; i < args.length; i++) {
            try (Stream<Path> files = Files.walk(Path.of(args[i]))) {
                for (Path f : files.filter(Files::isRegularFile).collect(Collectors.toList())) {
                    // The resource type is the folder name before its first qualifier, so
                    // "drawable-hdpi" gives "drawable" and "values-sk" gives "values".
                    String dir = f.getParent().getFileName().toString().split("-")[0];
                    String file = f.getFileName().toString();
                    // Only XML files are read, since only their text can hold a @+id; any other
                    // file counts by its name alone.
                    String text = file.endsWith(".xml") ? Files.readString(f) : "";
                    if (!dir.equals("values")) {
                        // The name runs up to the first dot, so "icon.9.png" and "icon.png" both
                        // define drawable/icon.
                        defined.add(dir + "/" + file.substring(0, file.indexOf('.')));
                    } else {
                        Matcher m = VALUE.matcher(text);
                        while (m.find()) {
                            Matcher name = NAME.matcher(m.group(2));
                            Matcher type = TYPE.matcher(m.group(2));
                            // Every kind of array tag is recorded as type "array"; an item takes
                            // the type in its type attribute, and any other tag takes its own tag
                            // name.
                            String kind = m.group(1).endsWith("array") ? "array"
                                    : m.group(1).equals("item") && type.find() ? type.group(1) : m.group(1);
                            if (name.find()) defined.add(kind + "/" + name.group(1).replace("android:", "-"));
                        }
                    }
                    // A @+id in any XML file, values files included, defines an id.
                    Matcher id = NEW_ID.matcher(text);
                    while (id.find()) defined.add("id/" + id.group(1));
                }
            }
        }
        String src = Files.readString(Path.of(args[0]));
        StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        // The matches come in R.java order, so each "class X" sets the type for the int fields
        // after it: "class string" followed by "int app_name = 0x7f0b0001;" gives string/app_name.
        Matcher m = Pattern.compile("class (\\w+)|int (\\w+)\\s*=\\s*(0x[0-9a-fA-F]+)\\s*;").matcher(src);
        String type = null;
        while (m.find()) {
            if (m.group(1) != null) { type = m.group(1); continue; }
            // Fields directly in R and in R.styleable are skipped.
            if ("R".equals(type) || "styleable".equals(type)) continue;
            // Every underscore in a style field becomes a dot.
            String name = "style".equals(type) ? m.group(2).replace('_', '.') : m.group(2);
            if (!defined.contains(type + "/" + name)) continue;
            // an id that only a layout's @+id names is not yet defined when aapt reads public.xml
            if ("id".equals(type)) out.append("  <item type=\"id\" name=\"").append(name).append("\"/>\n");
            out.append("  <public type=\"").append(type).append("\" name=\"").append(name)
               .append("\" id=\"").append(m.group(3)).append("\"/>\n");
        }
        Path dest = Path.of(args[1]);
        // The output folder, such as out/values, may not exist yet.
        Files.createDirectories(dest.getParent());
        Files.writeString(dest, out.append("</resources>\n").toString());
    }
}
