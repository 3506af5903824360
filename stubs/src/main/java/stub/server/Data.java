package stub.server;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Reads the stub's data files: tab-separated tables whose first line names the columns. */
public final class Data {

    private Data() {
    }

    /** Rows of dataDir/NAME.tsv; an absent file is an empty table. */
    public static List<Map<String, String>> table(File dataDir, String name) throws IOException {
        List<Map<String, String>> rows = new ArrayList<>();
        File file = new File(dataDir, name + ".tsv");
        if (!file.isFile()) {
            return rows;
        }
        List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        if (lines.isEmpty()) {
            return rows;
        }
        String[] columns = lines.get(0).split("\t", -1);
        for (String line : lines.subList(1, lines.size())) {
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] cells = line.split("\t", -1);
            Map<String, String> row = new LinkedHashMap<>();
            for (int i = 0; i < columns.length; i++) {
                row.put(columns[i], i < cells.length ? cells[i] : "");
            }
            rows.add(row);
        }
        return rows;
    }
}
