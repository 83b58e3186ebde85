package com.netease.nimlib.avchat;

import com.netease.nimlib.sdk.NIMClient;

final class AccountUidQueryTask implements Runnable {
  final AVChatManagerImpl outer;

  AccountUidQueryTask(final AVChatManagerImpl manager) {
    this.outer = manager;
  }

  @Override
  public void run() {
    // keep polling until every pending uid is mapped to an account
    if(this.outer.pendingUids.size() != 0) {
      // currentChatInfo must be non-null while uids are pending. The query repeats every 1000 ms.
      NIMClient.getService(AVChatService.class).queryUserAccountUidMapping(this.outer.currentChatInfo.getChannelName(), this.outer.pendingUids);
      this.outer.handler.postDelayed(this, 1000);
    }
  }
}
