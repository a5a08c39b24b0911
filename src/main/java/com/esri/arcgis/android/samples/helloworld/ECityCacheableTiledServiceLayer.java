/*
 * Supplies map tiles for a tiled map layer that can be kept in a folder cache on the device. The
 * constructor loads the layer's service description through the info parser, either from a local
 * file or by an HTTP request that reports back via onCompleteListener. initLayer then copies the
 * spatial reference, extents and tile scheme into the base class. getTile either reads a cached
 * tile and downloads it when missing, saving the download, or always downloads. Each download runs
 * on a pooled worker while the calling thread polls the worker's finished flag.
 */
package com.esri.arcgis.android.samples.helloworld;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.esri.android.map.TiledServiceLayer;
import com.esri.core.geometry.Envelope;
import com.esri.core.geometry.Point;
import com.esri.core.geometry.SpatialReference;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class ECityCacheableTiledServiceLayer extends TiledServiceLayer implements ECityCacheableTiledServiceLayerInfo.OnCompleteListener{
	/**
	 * Shared by every download; a cached pool makes new threads as needed, so concurrent getTile
	 * calls can each have a worker.
	 */
	private ExecutorService pool=Executors.newCachedThreadPool();
	private boolean searchLocalTile=false;		//如果该属性为true，先从本地加载，如果该属性为false，直接从网络加载
	private ECityCacheableTiledServiceLayerInfo layerInfoParser=null;
	private String layerName="";
	private String layerUrl="";
	private double[] resolutions;
	private double[] scales;
	/**
	 * Set to scales.length in initLayer.
	 */
	private int levelCount;
	private int cols;
	private int dpi;
	private int rows;
	private TileInfo tileInfo;
	private Point origin;
	private SpatialReference spatialReference;
	private Envelope fullEnvelope;
	private Envelope initEnvelope;
	private String cachePath;

	//searchLocalTile=true 先从本地加载，然后访问网络
	//searchLocalTile=false 只请求网络，不访问本地
	public ECityCacheableTiledServiceLayer(String cachePath,String url,String layerName,boolean searchLocalTile) {
		super(true);
		this.searchLocalTile=searchLocalTile;
		this.layerUrl=url;
		this.layerName=layerName;
		this.cachePath=cachePath;
		this.setName(layerName);
		// Builds the cache root early by asking for the level 0, column 0 folder, which
		// getMapPathforCache creates as a side effect.
		initCachData();
		layerInfoParser=new ECityCacheableTiledServiceLayerInfo(cachePath,url,layerName);
		//如果参数searchLocalTile=true，先从本地获取MapsERVER.XML，如果本地不存在，http获取
		if(searchLocalTile){
			if (layerInfoParser.isMapserverFileExist()) {
				//如果本地有MapsERVER.XML，解析MapsERVER.XML
				if(layerInfoParser.parserMapServer(layerName)){
					initCachData();
					this.initLayer();
				}
				else {
					//如果本地MapsERVER.XML解析失败，http获取
					layerInfoParser.requestMapServerInfo(this);
				}
			} else {
				//本地MapsERVER.XML不存在，http获取
				layerInfoParser.requestMapServerInfo(this);
			}
		}
		else {
			//如果参数searchLocalTile=false，直接从http获取MapsERVER.XML
			//不管本地有没有，都从http重新获取
			layerInfoParser.requestMapServerInfo(this);
		}
	}

	@Override
	protected void initLayer() {
		// A native handle is created only when getID() is 0.
		if (this.getID() == 0)
			nativeHandle = create();

		try {
			// Parses again so the getters below are filled on both paths: after a local parse in
			// the constructor, and after an HTTP fetch in onCompleteListener.
			layerInfoParser.parserMapServer(this.layerName);
			spatialReference = SpatialReference.create(layerInfoParser.getWkid());
			setDefaultSpatialReference(spatialReference);
			fullEnvelope = layerInfoParser.getFullEnvelope();
			initEnvelope = layerInfoParser.getInitEnvelope();
			setFullExtent(fullEnvelope);
			setInitialExtent(initEnvelope);
			origin=layerInfoParser.getOrigin();
			scales=layerInfoParser.getScale();
			resolutions=layerInfoParser.getRes();
			cols=layerInfoParser.getCols();
			dpi=layerInfoParser.getDpi();
			rows=layerInfoParser.getRows();
			// One level per scale entry: 18 scales give 18 levels.
			levelCount = scales.length;
			tileInfo = new TileInfo(origin, scales, resolutions, levelCount,
						dpi, rows, cols);
			setTileInfo(tileInfo);
			setUrl(this.layerUrl);
			//图层名称使用构造参数中的图层名称
			setName(this.layerName);
		} catch (Exception e) {
			// A failure here leaves the later fields unset, but super.initLayer still runs below.
			e.printStackTrace();
		}

		super.initLayer();
	}
	
	@Override
	protected byte[] getTile(int level, int col, int row) throws Exception {
		byte[] tile = null;
		//如果searchLocalTile=true，先从本地获取，如果本地不存在，http获取
		byte[] serverTile;
		// On the local-first path, a missing, empty or undecodable cached tile leads to a
		// download. Its bytes are saved and returned, and a null download returns null.
		if(searchLocalTile){
			try {
				tile=this.getLocalTile(level, col, row);
				if(null==tile||tile.length==0){
					serverTile=requestTileImage(level, col, row);
					if(null!=serverTile){
						this.saveLocalTile(level, col, row, serverTile);
						return serverTile;
					}
					else {
						return null;
					}
				}
			} catch (Exception e) {
				// Returns whatever the local read produced, which is null when the read itself
				// threw.
				return tile;
			}
		}
		else {
			//如果searchLocalTile=false，直接http获取回服务
			serverTile=requestTileImage(level, col, row);
			return serverTile;
		}
		// Reached only when the cached tile was non-empty.
		return tile;
	}
	
	public byte[] requestTileImage(int level,int col,int row){
		byte[] buffer= null;
		// The path puts row before column: level 3, col 5, row 7 gives url + "/tile/3/7/5".
		String url=this.layerUrl + "/tile/" + level + "/" + row + "/" + col;
		try {
			ImageRequestWorkHandler runable=new ImageRequestWorkHandler(url);
			pool.execute(runable);
			//等待网络回应
			while(!runable.getFlg()){
				try {
					Thread.sleep(150);
				} catch (Exception e) {
				}
			}
			// Null when the status was not 200 or the request threw.
			buffer=runable.getImage();
		} catch (Exception e) {
		}
		return buffer;
	}
	
	private void initCachData(){
		//构建目录文件夹
		File file=new File(getMapPathforCache(0,0));
		if(!file.exists()){
			file.mkdirs();
			}
		}
	
	private boolean hasFileDir(String filePath){
		File file=new File(filePath);
		if(!file.exists()){
			file.mkdirs();
			}
		// True when the folder exists after the mkdirs attempt.
		return file.exists();
	}
	
	private String getMapPathforCache(int level,int column) {
			String fixedcachePath="";
			String  cachePath=this.cachePath;
			// Looks for a slash in the last two characters to decide whether to add a separator.
			// "/sdcard/cache/" gives "/sdcard/cache/roads//L3//C5//", and "/sdcard/cache" gives
			// "/sdcard/cache//roads//L3//C5//". cachePath needs at least two characters or
			// substring throws.
			String cachePathEnd=cachePath.substring(cachePath.length()-2);
			if(cachePathEnd.contains("/")){
				fixedcachePath=this.cachePath+this.layerName+"//"+"L"+level+"//C"+column+"//";
			}
			else {
				fixedcachePath=this.cachePath+"//"+this.layerName+"//"+"L"+level+"//C"+column+"//";
			}
	        // Every call creates the folder, so reads create folders too.
	        this.hasFileDir(fixedcachePath);
	        return fixedcachePath;
	   }
	
	   private byte[] getLocalTile(int level,int col,int row) {
			// Each tile is a file named by its row inside its level and column folder, e.g.
			// L3//C5//7.zzz.
			String tilefilePathName=this.getMapPathforCache(level, col)+row+".zzz";
			File file=new File(tilefilePathName);
			if(!file.exists()) return null;//不存在则返回空
			try {
			    Bitmap bm = BitmapFactory.decodeFile(tilefilePathName);
			    // A file that fails to decode gives null, which getTile treats as a missing tile
			    // and downloads again.
			    if(bm==null) return null;
			    ByteArrayOutputStream baos = new ByteArrayOutputStream();  
			    // Re-encodes the decoded image as PNG at quality 100, so callers always get PNG
			    // bytes.
			    bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
			    return baos.toByteArray();
			} catch (Exception e) {
				return null;
			}
	    }
	   
	   private boolean saveLocalTile(int level,int col,int row, byte[] tileBytes) {
	    	if(tileBytes==null) return false;
	    	if(0==tileBytes.length) return false;
	    	// If the bytes do not decode, bm is null and saveBitmapToFile throws, so false is
	    	// returned and nothing is written.
	    	Bitmap bm=BitmapFactory.decodeByteArray(tileBytes, 0, tileBytes.length);
	    	try {
				saveBitmapToFile(level, col, row, bm);
		    	return true;
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
	    }
	   private void saveBitmapToFile(int level,int col,int row, Bitmap bitmap) throws IOException {
			if(bitmap==null){
				throw new IOException("NULL Content");
			}else{
				BufferedOutputStream os=null;
				try {
					File pathDir=new File(this.getMapPathforCache(level, col));
					if(!pathDir.exists()){
						pathDir.mkdirs();
					}
					String tilefilePathName=this.getMapPathforCache(level, col)+row+".zzz";
					File file=new File(tilefilePathName);
					if(file.exists()){
						// An existing tile file is replaced, not appended to.
						file.delete();
					}
					file.createNewFile();
					os=new BufferedOutputStream(new FileOutputStream(file));
					// The tile is stored as PNG whatever format the server sent.
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
				} finally {
					// Closed in finally so the file stream is released even when compress throws.
					if(os!=null){
						try {
							os.close();
						} catch (IOException e) {
						}
					}
				}
			}
		}
	
	@Override
	public void onCompleteListener(boolean flg, String msg) {
		// On failure msg is ignored and the layer stays uninitialised.
		if(flg){
			//如果解析成功，调用初始化图层方法，否则，请检查网络，或者图层服务
			initCachData();
			initLayer();
		}
	}
	
	  /**
	   * A one-shot worker for a single URL. The requesting thread reads image only after getFlg()
	   * turns true.
	   */
	  public class ImageRequestWorkHandler implements Runnable{
		  private byte[] image;
		  private String httpUrl="";
		  private String message="";
		  /**
		   * flg marks that the worker has finished, whatever the outcome. connectOK is set only on
		   * a 200 reply.
		   */
		  private boolean flg=false;
		  private boolean connectOK=false;
		  
		  public ImageRequestWorkHandler(String httpUrl) {
			this.httpUrl=httpUrl;
			this.flg=false;
			this.connectOK=false;
		}

		public byte[] getImage() {
			return image;
		}

		public boolean getFlg() {
			return flg;
		}

		public boolean isConnectOK() {
			return connectOK;
		}

		public String getMessage() {
			return message;
		}
		  
		@Override
		public void run() {
	        DefaultHttpClient httpClient = new DefaultHttpClient();
	        try{
	        	HttpParams httpParams=httpClient.getParams();
	        	HttpConnectionParams.setConnectionTimeout(httpParams, 5000);
	        	HttpConnectionParams.setSoTimeout(httpParams, 25000);
	        	httpParams.setParameter("http.protocol.version", HttpVersion.HTTP_1_1);
	        	httpClient.setParams(httpParams);
				HttpGet httpGet=new HttpGet(httpUrl);
			    HttpResponse httpResponse= httpClient.execute(httpGet);
			    // A non-200 reply leaves image null but still sets flg below.
			    if(httpResponse.getStatusLine().getStatusCode()==200){
			    	connectOK=true;
			    	HttpEntity httpEntity=httpResponse.getEntity();
				    byte[] data=EntityUtils.toByteArray(httpEntity);
				    image=data;
			    }
			    flg=true;
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				e.printStackTrace();
				// Each failure appends a newline and the exception's message.
				message +="\n";
				message +=e.getMessage();
				flg=true;
				connectOK=false;
			} catch (ConnectTimeoutException e) {
				e.printStackTrace();
				e.printStackTrace();
				message +="\n";
				message +=e.getMessage();
				flg=true;
				connectOK=false;
			}catch (Exception e) {
				e.printStackTrace();
				e.printStackTrace();
				message +="\n";
				message +=e.getMessage();
				flg=true;
				connectOK=false;
			} finally{
                  // Each worker owns its own client, so shutting down its connection manager
                  // releases that request's connections.
                  if (httpClient.getConnectionManager() != null) {
                      httpClient.getConnectionManager().shutdown();
                  }
			}
		}
		  
	  }
	  


}
