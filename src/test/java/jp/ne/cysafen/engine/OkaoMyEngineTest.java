/*
 * OkaoMyEngine.analysePriviewData is driven on a blank 640×480 buffer, with the faces to report
 * given through the okao.faces system property. The tests check each face's rectangle, gender and
 * age, ids in detection order, release of every frame's image (tracked in
 * ShadowImage.sLiveImages), and an empty list when no faces are set. Each analysis builds a fresh
 * CommonV6 handle and engine and frees both in finally.
 */
package jp.ne.cysafen.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixdadex.okao.CommonV6;
import com.ixdadex.okao.PropertyEstimation;
import com.ixdadex.okao.ShadowImage;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The face engine stand-in reports the faces set in the okao.faces property, each as
 * "left,top,right,bottom,gender,age".
 */
@RunWith(RobolectricTestRunner.class)
public class OkaoMyEngineTest {
    private static final int WIDTH = 640;
    private static final int HEIGHT = 480;

    @After
    public void tearDown() {
        // Clearing the property after every test is what lets noFaceMeansAnEmptyList run with no
        // faces configured.
        System.clearProperty("okao.faces");
    }

    private List<OkaoFaceAllInfo> analyse() {
        CommonV6 common = CommonV6.CreateHandle();
        OkaoMyEngine engine = new OkaoMyEngine(RuntimeEnvironment.getApplication(), common);
        try {
            // The buffer holds one byte per pixel, 640*480 = 307200 bytes, all zero.
            return engine.analysePriviewData(new byte[WIDTH * HEIGHT], WIDTH, HEIGHT);
        } finally {
            engine.deleteObj();
            common.DeleteHandle();
        }
    }

    @Test
    public void configuredFaceComesBackWithItsRectGenderAndAge() {
        System.setProperty("okao.faces", "40,60,200,220,1,30");
        List<OkaoFaceAllInfo> faces = analyse();
        assertEquals(1, faces.size());
        OkaoFaceAllInfo face = faces.get(0);
        assertEquals(40, face.getLeftTopX());
        assertEquals(60, face.getLeftTopY());
        assertEquals(200, face.getRightBottomX());
        assertEquals(220, face.getRightBottomY());
        // A gender field of 1 must map to PE_GENDER_MALE; in the next test, 0 maps to
        // PE_GENDER_FEMALE.
        assertEquals(PropertyEstimation.PE_GENDER_MALE, face.getGender());
        assertEquals(30, face.getAge());
    }

    @Test
    public void eachFaceGetsItsOwnIdInDetectionOrderAndItsOwnEstimate() {
        // Faces are separated by ';'.
        System.setProperty("okao.faces", "40,60,200,220,1,30;300,80,420,200,0,24");
        List<OkaoFaceAllInfo> faces = analyse();
        assertEquals(2, faces.size());
        // Ids follow the order the faces are listed in: 0 for the first, 1 for the second.
        assertEquals(0, faces.get(0).getFaceId());
        assertEquals(1, faces.get(1).getFaceId());
        assertEquals(300, faces.get(1).getLeftTopX());
        assertEquals(PropertyEstimation.PE_GENDER_FEMALE, faces.get(1).getGender());
        assertEquals(24, faces.get(1).getAge());
        // Face 0 keeps 30 after face 1 is read as 24, so each face's estimate is its own and is
        // not overwritten by the last face.
        assertEquals(30, faces.get(0).getAge());
    }

    @Test
    public void eachAnalysedFrameDeletesItsImage() {
        System.setProperty("okao.faces", "40,60,200,220,1,30");
        // sLiveImages is static and outlives single tests, so it is emptied first. After two
        // analyses it must be empty again, which means each frame's image was deleted, not only
        // the last.
        ShadowImage.sLiveImages.clear();
        analyse();
        analyse();
        assertTrue(ShadowImage.sLiveImages.isEmpty());
    }

    @Test
    public void noFaceMeansAnEmptyList() {
        // No property is set here, so the engine finds no faces and the result must be an empty
        // list rather than null.
        assertTrue(analyse().isEmpty());
    }
}
