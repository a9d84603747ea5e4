/*
 * Builds and caches one Universal Image Loader configuration, hands out the shared loader set up
 * with it, and makes display options for placeholder, plain and rounded images. The display
 * helpers work out a target size from the view, the screen width split into columns, or the file's
 * own pixel size. They pass that size to the loader through PreDefineImageViewAware. The
 * configuration lives in one static field until destroyLocalConfig clears it, so the next create
 * call builds a fresh one.
 */
package com.peltevo.carpooltaxi.driver.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.peltevo.carpooltaxi.driver.view.PreDefineImageViewAware;

public class ImgLoaderUtil {
	
	/**
	 * Shared by every caller; null until the first createDefaultImageLoader call and again after
	 * destroyLocalConfig.
	 */
	static ImageLoaderConfiguration localconfig;
	
	public static ImageLoaderConfiguration getLocalConfig(){
		return localconfig;
	}
	public static void destroyLocalConfig(){
		localconfig = null;
	}
	
	public static ImageLoaderConfiguration createDefaultImageLoader(Context context) {
		// Once built, the configuration is returned unchanged, so a different context passed later
		// has no effect until destroyLocalConfig runs.
		if(localconfig != null){
			return localconfig;
		}
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		        .cacheOnDisk(true)
		        .cacheInMemory(true)
		        .considerExifParams(true)
		        .build();
		localconfig = new ImageLoaderConfiguration.Builder(context).defaultDisplayImageOptions(options)
		        .diskCacheSize(500 * 1024 * 1024)  // 500 Mb
		        .writeDebugLogs()
		        .build();
		return localconfig;

	}
	
	public static ImageLoader getImageLoader(Context context){
		// Comes from the static cache, so every call passes the same configuration object to the
		// singleton loader.
		ImageLoaderConfiguration config = createDefaultImageLoader(context);
		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.init(config);
		return imageLoader;
	}
	
	/**
	 * The argument is matched with contains, so it may appear anywhere in a key, not only at its
	 * start; the first matching key in the cache's iteration order wins, and null means no key
	 * matched.
	 */
	public static Bitmap getMemCachedBitmap(ImageLoader loader,String urlPrefix){
		MemoryCache c = loader.getMemoryCache();
		for(String str : c.keys()){
			if(str.contains(urlPrefix)){
				return c.get(str);
			}
		}
		return null;
	}
	
	public static DisplayImageOptions getImgDisplayOption(int defaultImgResouceId){
		// Uses one resource for the empty-URI, failure and loading images.
		return getImgDisplayOption(defaultImgResouceId,defaultImgResouceId,defaultImgResouceId);
	}
	
	public static DisplayImageOptions getImgDisplayOption(int defaultWhenEmptyResouceId,int defaultWhenFail,int defaultWhenLoading){
		
		DisplayImageOptions option = new DisplayImageOptions.Builder()
					    			.cacheInMemory(true)
					    			.showImageForEmptyUri(defaultWhenEmptyResouceId)
					    			.showImageOnFail(defaultWhenFail)
					    			.showImageOnLoading(defaultWhenLoading)
					    			.build();
		return option;
	}
	
	public static DisplayImageOptions getImgDisplayOption(){
		DisplayImageOptions option = new DisplayImageOptions.Builder()
					    			.cacheInMemory(true)
					    			.build();
		return option;
	}
	
	/*layout中已经设定了最大长宽，可以传入此函数确定util的加载参数*/
	public static DisplayImageOptions getDefaultCyrcleDisplayOption(Context context,int layoutCorner){
		// Radius is fixed at 800; the context is not used, and the second argument is passed on as
		// the resource shown for an empty URI, a failure and while loading.
		return getCycleDisplayOption(800,layoutCorner);
	}
	public static DisplayImageOptions getCycleDisplayOption(int cycelRadio,int defaultImgResource){
		// ImageScaleType.NONE keeps the decoded size, and the rounded displayer draws corners of
		// the given radius.
		return new DisplayImageOptions.Builder()
		.cacheOnDisk(true)
		.imageScaleType(ImageScaleType.NONE)
		.bitmapConfig(Bitmap.Config.ARGB_8888)
		.showImageForEmptyUri(defaultImgResource)
		.showImageOnFail(defaultImgResource)
		.showImageOnLoading(defaultImgResource)
		.displayer(new RoundedBitmapDisplayer(cycelRadio))
		.build();
	}
	/*layout中已经设定了最大长宽，可以传入此函数确定util的加载参数*/
	public static DisplayImageOptions getDefaultCyrcleDisplayOption(Context context){
		// Same fixed radius of 800 with no placeholder images.
		return getCycleDisplayOption(800);
	}
	public static DisplayImageOptions getCycleDisplayOption(int cycelRadio){
		return new DisplayImageOptions.Builder()
		.cacheOnDisk(true)
		.imageScaleType(ImageScaleType.NONE)
		.bitmapConfig(Bitmap.Config.ARGB_8888)
		.displayer(new RoundedBitmapDisplayer(cycelRadio))
		.build();
	}
	
	public static void displayImageAvoidTwinkle(ImageLoader imageLoader,
			String uri,ImageView imgview,int drawable){
		displayImageAvoidTwinkle(imageLoader,uri,imgview,drawable,drawable);
	}
	
	public static void displayImageAvoidTwinkle(ImageLoader imageLoader,
			String uri,ImageView imgview,int drawable,int failDrawable){
		Drawable oldbmapdwb = imgview.getDrawable();
		// The placeholder options are only used while the view has no drawable and a non-zero
		// resource was given; otherwise the options set no loading or fail image.
		if(oldbmapdwb == null&&drawable!=0){
			imageLoader.displayImage(uri, imgview,getImgDisplayOption(drawable, failDrawable, drawable));
		}else{
			imageLoader.displayImage(uri, imgview,new DisplayImageOptions.Builder()
            	.cacheInMemory(true)
            	.build());
		}
	}
	
	
	public static void loadUrlAsThumbImage(ImageLoader imageLoader,String uri,Activity context,int colums,DisplayImageOptions option,ImageLoadingListener listen){
		int width = DisplayUtil.getDisplayWidthPixels(context);
		// For example, a 1080-pixel-wide display with 3 columns gives 360x432; colums must be
		// non-zero or the division throws.
		int widthsingle = width/colums;
		int heigh = (int)((float)widthsingle*1.2f);
		imageLoader.loadImage(uri,new ImageSize(widthsingle,heigh),option,listen);
	}
	
	public static void displayUrlAsThumbImage(ImageLoader imageLoader,ImageView img,String uri,Activity context,int colums){
		displayUrlAsThumbImage(imageLoader,img,uri,context,colums,(DisplayImageOptions)null,null);
	}
	
	public static void displayUrlAsThumbImage(ImageLoader imageLoader,ImageView img,String uri,Activity context,int colums,ImageLoadingListener listen){
		displayUrlAsThumbImage(imageLoader,img,uri,context,colums,null,listen);
	}
	
	public static void displayUrlAsThumbImage(ImageLoader imageLoader,ImageView img,String uri,Activity context,int colums,DisplayImageOptions option){
		displayUrlAsThumbImage(imageLoader,img,uri,context,colums,option,null);
	}
	
	public static void displayUrlAsThumbImage(ImageLoader imageLoader,ImageView img,String uri,Activity context,int colums,DisplayImageOptions option,ImageLoadingListener listen){
		// With a null loader nothing is displayed and the listener is never called.
		if(imageLoader != null){
			int width = img.getWidth();
			int height = img.getHeight();
			
			int maxwdith = DisplayUtil.getDisplayWidthPixels(context);
			maxwdith = maxwdith/colums;
			// A view not yet laid out reports 0 and takes the column width: 1080 / 2 gives 540
			// wide and 648 high; a 400-wide view stays 400, capped at the column width.
			int thwidth = width > 0 ? (width < maxwdith ? width : maxwdith):maxwdith;
			int theight = height>0?height:(int)((float)thwidth*1.2f); 
			PreDefineImageViewAware pav = new PreDefineImageViewAware(img,thwidth,theight);
			imageLoader.displayImage(uri, pav,option,listen);
		}
	}
	
	/*weAimPixels 目标图片的像素总数*/
	public static void displayFileAsThumbImage(ImageLoader imageLoader,
			ImageView wantShow,String fromFile,int weAimPixels){
		// A null size falls back to the raw path with the loader's own sizing.
		Point bitmapWH = BitmapUtil.getBitmapSize(fromFile);
		if(bitmapWH!=null){
			// Each side is multiplied by the factor, so the area shrinks by its square. For
			// example, 1000x800 with weAimPixels 200000 gives a factor of 0.5 and a size of
			// 500x400. The factor is capped at 1, so images are never enlarged.
			float wantScroll = (float)Math.sqrt(weAimPixels/((float)bitmapWH.x*bitmapWH.y));
			if(wantScroll > 1.0f){
				wantScroll = 1.0f;
			}
			int shrinkW = (int)(bitmapWH.x * wantScroll);
			int shrinkH = (int)(bitmapWH.y * wantScroll);
			PreDefineImageViewAware va = new PreDefineImageViewAware(wantShow,shrinkW,shrinkH);
			// The path is wrapped with the file scheme so the loader reads it from local storage.
			imageLoader.displayImage(ImageDownloader.Scheme.FILE.wrap(fromFile), va);
		}else{
			imageLoader.displayImage(fromFile,wantShow);
		}
	}
	
	/*colums 版面被分成的网格数*/
	public static void displayFileAsThumbImage(ImageLoader imageLoader,
			ImageView wantShow,String fromFile,Activity context,int colums){
		Point bitmapWH = BitmapUtil.getBitmapSize(fromFile);
		if(bitmapWH!=null){
			// Stays 1, so the two multiplications below leave the sizes unchanged.
			float wantScroll = (float)1;
			int maxwdith = DisplayUtil.getDisplayWidthPixels(context);
			maxwdith = maxwdith/colums;
			// Width is the smaller of the column width and the image width: 1080 / 3 gives 360 for
			// a 2000x1500 image, while a 300-wide image keeps 300.
			maxwdith = bitmapWH.x>maxwdith?maxwdith:bitmapWH.x;
			// Height keeps the image's aspect ratio: 360 * 1500 / 2000 = 270.
			int maxheight = maxwdith*bitmapWH.y/bitmapWH.x;
			int shrinkW = (int)(maxwdith * wantScroll);
			int shrinkH = (int)(maxheight * wantScroll);
			PreDefineImageViewAware va = new PreDefineImageViewAware(wantShow,shrinkW,shrinkH);
			imageLoader.displayImage(ImageDownloader.Scheme.FILE.wrap(fromFile), va);
		}else{
			imageLoader.displayImage(fromFile,wantShow);
		}
	}
}
