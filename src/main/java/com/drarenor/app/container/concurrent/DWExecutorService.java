/*
 * Runs service commands asynchronously, sending each one either through the container's own async
 * invocation or through a lazily created fixed-size thread pool. submit asks the container
 * context, per command and profile, whether async invocation is supported, and splits the list on
 * the answer. It returns the container-handled futures first, then the pool-handled ones, so
 * result order can differ from input order. shutdown and shutdownNow drop the pool, and a later
 * pool-bound submission builds a new one.
 */
package com.drarenor.app.container.concurrent;

import com.drarenor.app.container.DWContainerContext;
import com.drarenor.app.service.DWServiceContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class DWExecutorService {
		
	private int threadNumber;
	private ExecutorService originalExecutorService;
	
	private ExecutorService getOriginalExecutorService() {
		// Created on first use with the thread count from the constructor.
		if( originalExecutorService == null)
			originalExecutorService = Executors.newFixedThreadPool( threadNumber );
		return originalExecutorService;
	}
	
	public DWExecutorService(int nThreads) {
		// Zero and negative counts are both rejected.
		if( nThreads <= 0 )
			throw new IllegalArgumentException("nThreads can't less than zero!");
		threadNumber = nThreads;
	}
	
	/**
	 * Single-item form of submit; the one future may come from either path.
	 */
	public Future<Object> sumbit(DWSubmitInfo submitInfo) throws Exception {
		List<DWSubmitInfo> submitInfos = new ArrayList<DWSubmitInfo>();
		submitInfos.add( submitInfo );
		return this.submit(submitInfos).get(0);
	}
	
	public List<Future<Object>> submit( List<DWSubmitInfo> submitInfos ) throws Exception {

		if( submitInfos == null) throw new IllegalArgumentException("submitInfos is null!");
		
		List<Future<Object>> futureResult = new ArrayList<Future<Object>>();
		DWContainerContext containerContext = DWContainerContext.getInstance();
		boolean supportAsyncInvoke = false;
		// 依容器是否支援非同步呼叫分流：支援者走容器的標準呼叫，其餘交給本地執行緒池
		List<DWSubmitInfo> supportAsyncInfos = new ArrayList<DWSubmitInfo>();
		List<DWSubmitInfo> notSupportAsyncInfos = new ArrayList<DWSubmitInfo>();
		for( DWSubmitInfo submitInfo : submitInfos) {
			// Decided per item, so one batch can be split across both paths.
			supportAsyncInvoke = containerContext.supportAsyncInvoke( submitInfo.getCommand(),submitInfo.getProfile() );
			if(supportAsyncInvoke)
				supportAsyncInfos.add( submitInfo );
			else
				notSupportAsyncInfos.add( submitInfo );
		}
		// 預設建立成功，會回傳list
		futureResult.addAll( submitByStandardInvocation(supportAsyncInfos) );
		// For example, inputs A (pool), B (async) and C (pool) come back as futures for B, A, C.
		futureResult.addAll( submitByOriginalExecutor(notSupportAsyncInfos) );
		return futureResult;
	}


	private List<Future<Object>> submitByStandardInvocation(List<DWSubmitInfo> submitInfos) throws Exception {
		List<Future<Object>> futureResult = new ArrayList<Future<Object>>();
		DWContainerContext containerContext = DWContainerContext.getInstance();
		try {
			for( DWSubmitInfo submitInfo : submitInfos) {
				// The async flag is set on this thread's context before each invoke, and the
				// future is read back from the same context right after; it is reset once the
				// submission is done.
				DWServiceContext.getContext().setAsync(true);
				containerContext.invoke(submitInfo.getCommand(), submitInfo.getProfile());
				Future<Object> currentFuture = DWServiceContext.getContext().getFuture();
				futureResult.add( currentFuture );
			}
		}finally {
			// Runs even if invoke throws, so the caller's thread is not left flagged async for
			// later calls; the exception still propagates.
			DWServiceContext.getContext().setAsync(false);
		}
		return futureResult;
	}
	
	private List<Future<Object>> submitByOriginalExecutor(List<DWSubmitInfo> submitInfos) throws Exception {
		List<Future<Object>> futureResult = new ArrayList<Future<Object>>();
		ExecutorService originalExecutorService = this.getOriginalExecutorService();
		try {
			for( DWSubmitInfo submitInfo : submitInfos) {
				// Each command later runs on a pool thread through the container context.
				DWServiceCallable serviceCallable = new DWServiceCallable( submitInfo.getCommand(), submitInfo.getProfile());
				futureResult.add( originalExecutorService.submit(serviceCallable) );
			}
		}catch( Exception e ) {
			// On a submission failure, the pool is stopped and dropped and the exception is not
			// rethrown. The caller gets only the futures created before the failure, and their
			// tasks may be interrupted.
			shutdownNow();
		}
		return futureResult;
	}
	
	
	public void shutdown() {
		if( originalExecutorService != null ) {
			// Lets tasks already queued finish. Clearing the field makes the next pool-bound
			// submit build a fresh pool.
			originalExecutorService.shutdown();
			originalExecutorService = null;
		}
	}

	public List<Runnable> shutdownNow() {
		if( originalExecutorService != null ) {
			// Returns tasks that never started; empty when no pool exists.
			List<Runnable> result = originalExecutorService.shutdownNow();
			originalExecutorService = null;
			return result;
		}
		return Collections.emptyList();
	}
	
	
}
