/*
 * Tests image decoding and text measurement on JNIGraphUtils through the public fields the engine
 * reads. A PNG made with ImageIO is loaded both as a plain image and as a texture. Fixed sizes
 * check the sample-size rounding, and a launched app checks that text sizes are scaled by its font
 * scale.
 */
package com.zennobex.android.jgxcore;

import static org.junit.Assert.*;

import android.graphics.BitmapFactory;

import com.zennobex.android.m5jp.MainActivityTest;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class JNIGraphUtilsTest {

	/**
	 * fillImageFileData is expected to allocate aImageFileData with the given length, which the
	 * bytes are then copied into.
	 */
	private static void fill( JNIGraphUtils g, byte[] data ) {
		g.fillImageFileData( data.length );
		System.arraycopy( data, 0, g.aImageFileData, 0, data.length );
	}

	@Test
	public void imagesDecodeToArgbPixelsAndPowerOfTwoTextures() throws Exception {
		BufferedImage img = new BufferedImage( 5, 3, BufferedImage.TYPE_INT_ARGB );
		// One pixel with alpha 0x80 at column 1, row 2. Every other pixel stays fully transparent.
		img.setRGB( 1, 2, 0x80ff0000 );
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write( img, "png", png );
		JNIGraphUtils g = new JNIGraphUtils();

		fill( g, png.toByteArray() );
		assertEquals( 0, g.loadImage() );
		// A successful load is expected to release the input bytes.
		assertNull( g.aImageFileData );
		assertEquals( 5, g.iImageWidth );
		assertEquals( 3, g.iImageHeight );
		// 5 pixels × 4 bytes per ARGB pixel gives a row pitch of 20.
		assertEquals( 20, g.iImagePitch );
		// Pixels are stored row by row, so (1, 2) is at index 2 × 5 + 1 = 11.
		assertEquals( 0x80ff0000, g.aImageData[ 2 * 5 + 1 ] );

		fill( g, png.toByteArray() );
		assertEquals( 0, g.loadImageAsTexture() );
		// As a texture, each side is padded up to a power of two: 5 becomes 8 and 3 becomes 4. The
		// pitch is then 8 × 4 = 32 and the array holds 8 × 4 = 32 ints.
		assertEquals( 8, g.iImageWidth );
		assertEquals( 4, g.iImageHeight );
		assertEquals( 32, g.iImagePitch );
		assertEquals( 32, g.aImageData.length );

		g.releaseImageData();
		assertNull( g.aImageData );
		// as on a device: bytes that are no image decode to nothing
		ShadowBitmapFactory.setAllowInvalidImageData( false );
		// The bytes are refilled because each load consumes aImageFileData. Both loaders report an
		// undecodable file as -1.
		fill( g, new byte[] { 1, 2, 3 } );
		assertEquals( -1, g.loadImage() );
		fill( g, new byte[] { 1, 2, 3 } );
		assertEquals( -1, g.loadImageAsTexture() );
	}

	@Test
	public void computeSampleSizeBranchesAndRounding() {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.outWidth = 1000;
		o.outHeight = 800;
		// With both limits at -1 there is no constraint, so the sample size is 1.
		assertEquals( 1, JNIGraphUtils.computeSampleSize( o, -1, -1 ) );
		// 1000 × 800 = 800000 pixels against a limit of 100000 is a ratio of 8. The expected
		// result is 4, because 4 × 4 = 16 is the first power of two whose square reaches 8.
		assertEquals( 4, JNIGraphUtils.computeSampleSize( o, -1, 100000 ) );
		// The shorter side, 800, over a minimum side of 100 gives exactly 8.
		assertEquals( 8, JNIGraphUtils.computeSampleSize( o, 100, -1 ) );
		// 800 / 10 = 80 is expected unchanged, since it is already a multiple of 8.
		assertEquals( 80, JNIGraphUtils.computeSampleSize( o, 10, 100000 ) );
		// 800 / 80 = 10, which is above 8, is expected to be rounded up to the next multiple of 8,
		// giving 16.
		assertEquals( 16, JNIGraphUtils.computeSampleSize( o, 80, -1 ) );
		// no overlap: the pixel limit wins
		assertEquals( 4, JNIGraphUtils.computeSampleSize( o, 500, 100000 ) );
	}

	@Test
	public void textUsesTheScaledCustomFontOfTheLaunchedApp() {
		// The launched app has a FontSizeScale of 0.80, so every requested size is multiplied by
		// 0.8.
		JNIApp app = ReflectionHelpers.getField( MainActivityTest.launch(), "mMainApp" );
		JNIGraphUtils g = app.mGraphUtils;

		assertTrue( g.getTextWidth( "abc", 20 ) >= 0 );
		// 20 × 0.8 = 16.
		assertEquals( 16f, g.mCustomFont.getTextSize(), 0.001f );
		g.drawText( 'A', 30 );
		// 30 × 0.8 = 24.
		assertEquals( 24f, g.mCustomFont.getTextSize(), 0.001f );
		assertEquals( 256, g.iTextPitch );
		g.drawTextEx( "ab", 10 );
		// 10 × 0.8 = 8.
		assertEquals( 8f, g.mCustomFont.getTextSize(), 0.001f );
		assertTrue( g.iTextWidth >= 0 && g.iTextHeight >= 0 );
	}
}
