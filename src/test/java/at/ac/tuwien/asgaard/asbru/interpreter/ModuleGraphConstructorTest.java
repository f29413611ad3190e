package at.ac.tuwien.asgaard.asbru.interpreter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import at.ac.tuwien.asgaard.asbru.framework.DataImportException;
import at.ac.tuwien.asgaard.asbru.framework.dataImport.DataImport;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ModuleGraphConstructorTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private DataImport load(String format, String content) throws Exception {
        File f = tmp.newFile();
        Files.write(f.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return ModuleGraphConstructor.createDataImport(format, f, new SimpleDateFormat("dd.MM.yy"), new SimpleDateFormat("HH:mm"));
    }

    @Test
    public void importsDataByFormatName() throws Exception {
        DataImport table = load("TABLE", "date;time;hr;temp\n01.01.20;10:00;80;36,8\n01.01.20;10:01;95;37\n");
        assertEquals(2, table.getNumberOfChannels());
        assertEquals(36.8, table.getNextDoubleValue(table.getChannelIndex("temp")).doubleValue(), 1e-9);

        DataImport keyValue = load("KEY-VALUE", "01.01.20 10:00 temp=36.8 hr=80\n01.01.20 10:03 temp=38.6\n");
        assertEquals(80.0, keyValue.getNextDoubleValue(keyValue.getChannelIndex("hr")).doubleValue(), 1e-9);
        assertEquals(new SimpleDateFormat("dd.MM.yy HH:mm").parse("01.01.20 10:00"), keyValue.getNextTimestamp(keyValue.getChannelIndex("temp")));

        // ASCII is a table of columns (its number differs between the project and the importer)
        DataImport ascii = load("ASCII", "time\thr\n10:00\t80\n");
        assertEquals(80.0, ascii.getNextDoubleValue(ascii.getChannelIndex("hr")).doubleValue(), 1e-9);

        // RADICAL1: MMddyy HHmmss, then channel=value columns and two columns that are not read
        DataImport radical = load("RADICAL1", "010120 100000 SPO2=97% PR=80 ALARM x\n010120 100100 SPO2=95% PR=82 ALARM x\n");
        assertEquals(97.0, radical.getNextDoubleValue(radical.getChannelIndex("SPO2")).doubleValue(), 1e-9);

        try {
            load("CSV", "date;time;hr\n");
            fail();
        } catch (DataImportException e) {
            assertEquals("unknown data-source format: CSV", e.getMessage());
        }
    }
}
