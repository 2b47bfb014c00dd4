/*
 * Scans the device's external image store, newest modified first, and folds each JPEG or PNG file
 * of non-zero size into one PicModel per parent directory. getImages drives the scan,
 * getParentPath gives the grouping key, and getShowTitle turns that key into the folder's display
 * name. The first matching image seen in a folder is its newest, so it supplies that entry's
 * picture path and ID. selectedDataList is static, so every instance and caller shares the same
 * list of chosen paths.
 */
package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.chosepic;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

public class PhotosSearch
{	
	// 用于存放已被选择图片的路径集合
	public static ArrayList<String> selectedDataList=new ArrayList<String>();
	private Context mContext;
	
	public PhotosSearch(Context context)
	{
		mContext=context;
	}
	
	/**
	 * 取的上级目录路径
	 * @param path 
	 * @return 上级目录路径
	 */
	private String getParentPath(String path)
	{
		String parentPath="";
		// A path with no "/" gives lastIndexOf -1, so the substring is empty and the image is
		// grouped under the empty key.
		if(path!=null&&!path.equals(""))
		{
			// Keeps the path up to its last "/": "/a/x/x" gives "/a/x/".
			parentPath=path.substring(0, path.lastIndexOf("/")+1);
		}
		return parentPath;
	}
	
	/**
	 * 取的文件所在目录的名称
	 * @param path
	 * @return 文件所在目录的名称
	 */
	private String getShowTitle(String path)
	{
		String title="";
		if(path!=null&&!path.equals(""))
		{
			String[] pathArray=path.split("/");
			// split drops trailing empty strings, so the parent path "/a/x/" splits to ["", "a",
			// "x"] and yields "x".
			title=pathArray[pathArray.length-1];
		}
		return title;
	}
	
	/**
	 * 取的所有图片路径和目录信息集合
	 * @return 图片路径和目录信息集合
	 */
	public List<PicModel> getImages()
	{
//		图片对应路径
		Uri mImageUri=MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		ContentResolver mContentResolver=mContext.getContentResolver();
		Cursor mCursor=mContentResolver.query(mImageUri, 
				new String[] { MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.SIZE},
                null, 
                null,
                MediaStore.Images.Media.DATE_MODIFIED + " desc");	
		List<PicModel> images=new ArrayList<PicModel>();
		if(mCursor!=null)
		{
			while(mCursor.moveToNext())
			{
				String id=mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media._ID));
				String name=mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
				String path=mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
				long fileSize=mCursor.getLong(mCursor.getColumnIndex(MediaStore.Images.Media.SIZE));
				String parentPath=getParentPath(path);	
				boolean isContain=false;
				// 判断图片格式是否符合添加条件
				// A row with no DATA value is skipped, so no row read throws before the cursor is closed.
				if(path!=null&&(path.endsWith(".jpg")||path.endsWith(".png")||path.endsWith("jpeg")||path.endsWith(".PNG")||path.endsWith(".JPG")||path.endsWith("JPEG")))
				{
					// 文件大小为0的情况可能存在，但是可以但是无法预览，因此这种图片不做展示处理
					if(fileSize>0)
					{
						// 将图片按目录添加到图片数据集合
						for(int i=0;i<images.size();i++)
						{
							PicModel folder=images.get(i);
							if(folder.getPicParentPath().equals(parentPath))
							{
								folder.setPicNum(folder.getPicNum()+1);
								// Removing and re-adding moves the matched folder to the end of
								// the list, so the folder hit most recently by the scan sits last.
								images.remove(i);
								images.add(folder);
								isContain=true;
								break;
							}
						}
						if(!isContain)
						{
							PicModel item=new PicModel();
							item.setImageID(id);
							item.setPicParentPath(parentPath);
							item.setPicPath(path);
							item.setPicName(getShowTitle(parentPath));
							images.add(item);
						}
					}
				}
			}
			
			// The cursor is closed only after the loop, and an empty list is returned when the
			// query gives no cursor.
			mCursor.close();
		}
		return images;
	}
}
