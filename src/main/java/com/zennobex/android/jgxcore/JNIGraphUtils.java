/*
 * Decodes images and renders text, leaving the results in public fields for the caller to read.
 * For images, the caller sizes aImageFileData with fillImageFileData and fills it. loadImage or
 * loadImageAsTexture then decodes it, drops the input buffer and sets the iImage fields and
 * aImageData to the ARGB pixels. For text, drawText or drawTextEx renders white text onto a fixed
 * 64x64 bitmap and copies its pixels into aTextData. Rendering tries the custom font first and
 * falls back to the system font when the result is empty. computeSampleSize and nextPOT are
 * standalone size calculations.
 */
package com.zennobex.android.jgxcore;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

public class JNIGraphUtils {

	JNIGraphUtils() {

		// The glyph canvas is fixed at 64x64; larger text is clipped when its pixels are copied
		// out.
		fontImage = Bitmap.createBitmap( 64, 64, Bitmap.Config.ARGB_8888 );
		fontCanvas = new Canvas(fontImage);
		fontImage.eraseColor(0);

		aTextData = new int[ 64 * 64 ];

		mSystemFont.setTypeface( Typeface.create( Typeface.DEFAULT, Typeface.NORMAL ) );
        mSystemFont.setAntiAlias(true);

	}

	private Paint mSystemFont = new Paint();
	/**
	 * When null, only the system font is used.
	 */
	public Paint mCustomFont = null;
	
    public Bitmap fontImage = null;
    public Canvas fontCanvas = null;
    
    public byte[] aImageFileData = null;
    public int iImageWidth = 0;
    public int iImageHeight = 0;
    public int iImagePitch = 0;
    public int iImageAlpha = 0;
    public int[] aImageData = null;

    public int iTextWidth = 0;
    public int iTextHeight = 0;
    public int iTextPitch = 0;
    public int iTextAlpha = 0;
    public int[] aTextData = null;
	
	public void setFontFace( Typeface f ) {
		if ( null != f ) {
	        mCustomFont = new Paint();
	        mCustomFont.setTypeface( f );
	        mCustomFont.setAntiAlias(true);
		} else {
			mCustomFont = null;
		}
	}
	
	public void setFontSizeScale( float f ) {
		mFontSizeScale = f;
	}
	
	public void fillImageFileData( int size ) {
		aImageFileData = new byte[ size ];
	}
	
	public int loadImage() {
    	
    	int result = 0;
    	
        Bitmap Texture = BitmapFactory.decodeByteArray( aImageFileData, 0, aImageFileData.length );
        // The encoded bytes are dropped whether or not decoding succeeds, so fillImageFileData
        // must be called again before the next load.
        aImageFileData = null;
        
        if( Texture != null ){
        	iImageWidth = Texture.getWidth();
        	iImageHeight = Texture.getHeight();
            // Pitch is bytes per row at four bytes per pixel, so an image 100 px wide has a pitch
            // of 400.
            iImagePitch = iImageWidth << 2;
            iImageAlpha = Texture.hasAlpha()?1:0;
            aImageData = new int[ iImageWidth * iImageHeight ];
            Texture.getPixels( aImageData, 0, iImageWidth, 0, 0, iImageWidth, iImageHeight );
            Texture.recycle();
        } else {
        	result = -1;
        }
        
        return result;
    }
	
	public int loadImageAsTexture() {
    	
    	int result = 0;
    	
        Bitmap Texture = BitmapFactory.decodeByteArray( aImageFileData, 0, aImageFileData.length );
        aImageFileData = null;
        
        if( Texture != null ){
        	
        	// Each side is rounded up to a power of two. A 100x64 image becomes 128x64 and is
        	// stretched, not padded, to fill that size.
        	int width = nextPOT( Texture.getWidth() );
        	int height = nextPOT( Texture.getHeight() );
        	
        	Bitmap newImage = null;
        	
        	if ( width == Texture.getWidth() && height == Texture.getHeight() ) {
        		newImage = Texture;
        	} else {
        		newImage = Bitmap.createBitmap( width, height, Bitmap.Config.ARGB_8888 );
        		Canvas cv = new Canvas(newImage);
                cv.drawBitmap( Texture, new Rect(0,0, Texture.getWidth(), Texture.getHeight()), new Rect(0,0, width, height), null);
                Texture.recycle();
         	}
        	
        	if( newImage != null ){
            	iImageWidth = newImage.getWidth();
            	iImageHeight = newImage.getHeight();
                iImagePitch = iImageWidth << 2;
                iImageAlpha = newImage.hasAlpha()?1:0;
                aImageData = new int[ iImageWidth * iImageHeight ];
                newImage.getPixels( aImageData, 0, iImageWidth, 0, 0, iImageWidth, iImageHeight );
                newImage.recycle();
            } else {
            	result = -1;
            }
            
        } else {
        	result = -1;
        }
        
        return result;
    }
	
	public void releaseImageData() {
		aImageFileData = null;
		aImageData = null;
	}
	
	public int getTextWidth( String s, int size ) {
		int width = 0;
		// A zero width from the custom font falls back to the system font at the unscaled size.
		if ( null != mCustomFont ) width = getTextWidthWithFont( mCustomFont, s, size*mFontSizeScale );
		if ( 0 == width ) width = getTextWidthWithFont( mSystemFont, s, size );
		return width;
	}
	
	private int getTextWidthWithFont( Paint p, String str, float size ) {
		p.setTextSize( size );
		p.getTextBounds(str, 0, str.length(), mTextRect);
		return ( 0 <= mTextRect.width() )? mTextRect.width(): 0;
	}
	
	private float mFontSizeScale = 1.0f;
	private Rect mTextRect = new Rect();
	
	public void drawText( char c, int size ) {

    	String str = String.format( "%c", c );

    	iTextHeight = 0;
		iTextWidth = 0;

    	if ( null != mCustomFont ) drawTextWithFont( mCustomFont, str, size*mFontSizeScale );
		// The fallback runs when the custom font gives zero width or height, or when no custom
		// font is set.
		if ( 0 == iTextWidth || 0 == iTextHeight ) {
			drawTextWithFont( mSystemFont, str, size );
		}

    }
    
    public void drawTextEx( String sStr, int size ) {

		iTextHeight = 0;
		iTextWidth = 0;

    	if ( null != mCustomFont ) drawTextWithFont( mCustomFont, sStr, size*mFontSizeScale );
		if ( 0 == iTextWidth || 0 == iTextHeight ) {
			drawTextWithFont( mSystemFont, sStr, size );
		}

    }

    private void drawTextWithFont( Paint p, String str, float size ) {

    	p.setTextSize( size );
        fontImage.eraseColor(0);
        p.getTextBounds(str, 0, str.length(), mTextRect);

        p.setColor(Color.WHITE);    
        // Width runs from the origin to the right edge of the bounds. Height is the font's ascent
        // plus descent plus how far the glyph bounds reach below the baseline.
        iTextWidth = Math.max(0, mTextRect.right);
        iTextHeight = Math.max(0, (int)(-p.ascent() + p.descent() + mTextRect.bottom));

        // Drawing at y = -ascent puts the top of the font's ascent at row 0.
        fontCanvas.drawText(str, 0.0f, -p.ascent(), p);

        if ( iTextWidth > 0 ) {
            // Rows in aTextData are 64 ints apart, the bitmap width, whatever iTextWidth is; this
            // matches the iTextPitch of 256 bytes.
            fontImage.getPixels( aTextData, 0, fontImage.getWidth(), 0, 0, Math.min(iTextWidth, fontImage.getWidth()), Math.min(iTextHeight, fontImage.getHeight()) );
        }
        iTextPitch = fontImage.getWidth() << 2;
		
    }
    
	/**
	 * Picks a decode sample size. lowerBound is the smallest factor that keeps the pixel count
	 * within maxNumOfPixels, and upperBound is the largest that keeps both sides at least
	 * minSideLength; -1 disables either limit. Example: a 1000x800 image with no side limit and
	 * 100000 pixels gives ceil(sqrt(8)) = 3, which is rounded up to 4. An initial size of 10
	 * rounds to 16.
	 */
	public static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
		double w = options.outWidth;
		double h = options.outHeight;
		int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
		int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));
		
		int initialSize;
		if (upperBound < lowerBound) {
			// return the larger one when there is no overlapping zone.
			initialSize = lowerBound;
		} else if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
			initialSize = 1;
		} else if (minSideLength == -1) {
			initialSize = lowerBound;
		} else {
			initialSize = upperBound;
		}
		
		// round up to a power of two up to 8, above that to a multiple of 8
		int roundedSize;
		if (initialSize <= 8) {
			roundedSize = 1;
			while (roundedSize < initialSize) {
				roundedSize <<= 1;
			}
		} else {
			roundedSize = (initialSize + 7) / 8 * 8;
		}
		return roundedSize;
	}
	
	/**
	 * Copies the highest set bit of x-1 into every lower bit, then adds one. For example, 100
	 * becomes 99, then 127, then 128; an exact power such as 64 stays 64, and 0 returns 0.
	 */
	static int nextPOT( int x ) {
	    x = x - 1;
	    x = x | (x >> 1);
	    x = x | (x >> 2);
	    x = x | (x >> 4);
	    x = x | (x >> 8);
	    x = x | (x >>16);
	    return x + 1;
	}
	
}
