package com.android.captureme.externalinput;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VoiceHelperParserTest {
    @Test
    public void spokenCommandsMapToTheirCategories() {
        final List<String> events = new ArrayList<String>();
        VoiceHelperParser parser = new VoiceHelperParser(new VoiceHelperParser.VHPCallBack() {
            @Override
            public void onStatusCallBack(int type, String key, String value) {
                events.add(type + ":" + value);
            }
        });
        parser.parser("拍照");
        parser.parser("夜景");
        parser.parser("拍照 ");
        parser.parser(null);
        assertEquals(2, events.size());
        assertEquals(VoiceHelperParser.CMD_PARSER_DOSNAP + ":null", events.get(0));
        assertEquals(VoiceHelperParser.CMD_PARSER_SWITCHMODE + ":nightshot", events.get(1));
    }
}
