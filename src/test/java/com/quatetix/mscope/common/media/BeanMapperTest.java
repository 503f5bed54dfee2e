/*
 * Round-trips beans and plain values through BeanMapper.toJson and parseObject, and checks what
 * parseList and parseObject give for hand-written JSON. The tests expect objects with a class
 * entry to come back as instances of that class, other objects as maps, whole numbers as Long and
 * 1.5 as a Double.
 */
package com.quatetix.mscope.common.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quatetix.mscope.common.audio.dto.AudioTrackDataInput;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** BeanMapper with the json reader and writer: beans to JSON and back. */
public class BeanMapperTest {

    private static AudioTrackDataInput track(int id, String title) {
        AudioTrackDataInput track = new AudioTrackDataInput();
        track.setId(id);
        track.setTitle(title);
        // The description mixes a quote, a backslash, a tab, two non-ASCII characters and a
        // newline, so both escaping on write and unescaping on read are exercised.
        track.setDescription("say \"hi\"\\\t\u00e9\u4e2d\n");
        // 12345678901 is above Integer.MAX_VALUE (2147483647), so the duration must survive as a
        // long.
        track.setDurationMillis(12345678901L);
        return track;
    }

    @Test
    public void beanComesBackFromItsJson() throws Exception {
        AudioTrackDataInput read = (AudioTrackDataInput) BeanMapper.parseObject(BeanMapper.toJson(track(3, "first")));

        assertEquals(3, read.getId());
        assertEquals("first", read.getTitle());
        assertEquals("say \"hi\"\\\t\u00e9\u4e2d\n", read.getDescription());
        assertEquals(12345678901L, read.getDurationMillis());
    }

    // ---------------------------------------------------------------------------------------------
    // the shapes the reader gives

    @Test
    public void listKeepsBeansPlainValuesAndMapsWithoutClass() throws Exception {
        Map<String, Object> plain = new LinkedHashMap<>();
        plain.put("a", 1.5);
        plain.put("b", null);

        List<?> read = (List<?>) BeanMapper.parseObject(BeanMapper.toJson(Arrays.asList(track(1, "x"), 7, "text", true, plain,
                Arrays.asList(track(2, "y")))));

        assertEquals(1, ((AudioTrackDataInput) read.get(0)).getId());
        // The Integer 7 that was written comes back as the Long 7L.
        assertEquals(7L, read.get(1));
        assertEquals("text", read.get(2));
        assertEquals(Boolean.TRUE, read.get(3));
        // The map without a class entry stays a map, keeping its Double and its null value, so it
        // equals the original.
        assertEquals(plain, read.get(4));
        assertEquals("y", ((AudioTrackDataInput) ((List<?>) read.get(5)).get(0)).getTitle());
    }

    @Test
    public void parseListGivesTheRawMapsWithTheirClass() {
        // parseList leaves the maps raw: class stays a string and id becomes a Long. The spaces
        // around the array are accepted.
        List<?> read = BeanMapper.parseList(" [ {\"class\" : \"" + AudioTrackDataInput.class.getName() + "\", \"id\": 4} ] ");

        Map<?, ?> map = (Map<?, ?>) read.get(0);
        assertEquals(AudioTrackDataInput.class.getName(), map.get("class"));
        assertEquals(4L, map.get("id"));
    }

    @Test
    public void classNameWrittenAsClassToStringIsAlsoRead() throws Exception {
        // Class.toString puts "class " before the name, and the reader accepts that form as well
        // as the bare name.
        Object read = BeanMapper.parseObject("{\"class\":\"class " + AudioTrackDataInput.class.getName() + "\",\"title\":\"t\"}");

        assertTrue(read instanceof AudioTrackDataInput);
        assertEquals("t", ((AudioTrackDataInput) read).getTitle());
    }

    @Test(expected = IllegalArgumentException.class)
    public void textThatIsNotJsonIsRefused() throws Exception {
        // A key with no value must raise IllegalArgumentException and not give a bean with an
        // empty field.
        BeanMapper.parseObject("{\"id\": }");
    }
}
