/*
 * Round-trips client log protobuf nano messages through bytes. One test builds a ReportEvent whose
 * task event carries url, element, content and task-detail packages nested several levels deep,
 * serializes it, parses it back and compares field by field. The other checks that repeated fields
 * keep their order, that a repeated field never set parses to an empty array, and that merging a
 * second message appends to repeated fields.
 */
package com.kuaishou.client.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kuaishou.client.log.packages.nano.ClientLog;
import com.kuaishou.client.log.task.detail.packages.nano.ClientTaskDetail;

import org.junit.Test;

public class ClientLogMessagesTest {

  @Test
  public void taskEventWithPagePackagesRoundTrips() throws Exception {
    // Every nested package is filled in, so each level of nesting is encoded and read back.
    ClientEvent.UrlPackage urlPackage = new ClientEvent.UrlPackage();
    urlPackage.page = 7;
    urlPackage.category = 2;
    urlPackage.params = "tab=hot";
    ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
    elementPackage.name = "send_red_packet";
    elementPackage.action = 508;
    elementPackage.value = 2.5;
    ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
    contentPackage.photoPackage = new ClientContent.PhotoPackage();
    contentPackage.photoPackage.identity = "photo-1";
    // A value above 32 bits checks that the 64-bit field is not truncated on the way through.
    contentPackage.photoPackage.authorId = 1234567890123L;
    contentPackage.photoPackage.fullScreenDisplay = true;
    ClientTaskDetail.TaskDetailPackage detail = new ClientTaskDetail.TaskDetailPackage();
    detail.sendRedPackDetailPackage = new ClientTaskDetail.SendRedPackDetailPackage();
    detail.sendRedPackDetailPackage.totalValue = 6000L;
    detail.sendRedPackDetailPackage.grade = new ClientTaskDetail.SendRedPackDetailPackage.Grade();
    // grade is a message nested inside SendRedPackDetailPackage, two levels below the task detail
    // package.
    detail.sendRedPackDetailPackage.grade.highValue = 3;

    ClientEvent.TaskEvent taskEvent = new ClientEvent.TaskEvent();
    taskEvent.action = 508;
    taskEvent.status = 7;
    taskEvent.ratio = 0.75f;
    taskEvent.urlPackage = urlPackage;
    taskEvent.elementPackage = elementPackage;
    taskEvent.contentPackage = contentPackage;
    taskEvent.taskDetailPackage = detail;
    ClientLog.ReportEvent report = new ClientLog.ReportEvent();
    // Another value past 32 bits, here on the outermost message.
    report.clientTimestamp = 1600000000000L;
    report.sessionId = "session";
    report.eventPackage = new ClientEvent.EventPackage();
    report.eventPackage.taskEvent = taskEvent;

    // toByteArray serializes the whole tree. The encoded length must match the size the message
    // computes for itself.
    byte[] bytes = MessageNano.toByteArray(report);
    assertEquals(report.getSerializedSize(), bytes.length);
    ClientLog.ReportEvent parsed = ClientLog.ReportEvent.parseFrom(bytes);

    assertEquals(1600000000000L, parsed.clientTimestamp);
    assertEquals("session", parsed.sessionId);
    // Sub-messages that were never set parse back as null, not as empty instances.
    assertNull(parsed.statPackage);
    assertNull(parsed.eventPackage.showEvent);
    ClientEvent.TaskEvent task = parsed.eventPackage.taskEvent;
    assertEquals(508, task.action);
    assertEquals(7, task.status);
    // Delta 0 is fine because 0.75, like 2.5 below, is exact in binary and must come back bit for
    // bit.
    assertEquals(0.75f, task.ratio, 0f);
    assertEquals(7, task.urlPackage.page);
    assertEquals(2, task.urlPackage.category);
    assertEquals("tab=hot", task.urlPackage.params);
    assertEquals("send_red_packet", task.elementPackage.name);
    assertEquals(2.5, task.elementPackage.value, 0);
    assertEquals("photo-1", task.contentPackage.photoPackage.identity);
    assertEquals(1234567890123L, task.contentPackage.photoPackage.authorId);
    assertTrue(task.contentPackage.photoPackage.fullScreenDisplay);
    assertEquals(6000L, task.taskDetailPackage.sendRedPackDetailPackage.totalValue);
    assertEquals(3, task.taskDetailPackage.sendRedPackDetailPackage.grade.highValue);
    // Compares the two messages as a whole, covering fields not asserted one by one.
    assertTrue(MessageNano.messageNanoEquals(report, parsed));
  }

  @Test
  public void repeatedFieldsKeepOrderAndParsingAppends() throws Exception {
    // Three users with index i + 1, so user2 carries index 3. This lets the asserts check that
    // order survived.
    ClientContent.BatchUserPackage batch = new ClientContent.BatchUserPackage();
    batch.userPackage = new ClientContent.UserPackage[3];
    for (int i = 0; i < 3; i++) {
      batch.userPackage[i] = new ClientContent.UserPackage();
      batch.userPackage[i].identity = "user" + i;
      batch.userPackage[i].index = i + 1;
    }
    ClientTaskDetail.HttpDnsResolvePackage dns = new ClientTaskDetail.HttpDnsResolvePackage();
    dns.domain = "api.example";
    dns.pingIp = new ClientTaskDetail.HttpDnsResolvePackage.IpEntity[] {
        new ClientTaskDetail.HttpDnsResolvePackage.IpEntity(), new ClientTaskDetail.HttpDnsResolvePackage.IpEntity()};
    dns.pingIp[0].ip = "127.0.0.1";
    dns.pingIp[1].ip = "127.0.0.2";
    dns.pingIp[1].rtt = 40L;
    // bestResult is the same object as pingIp[1]. After parsing it is a separate instance, so only
    // its values are compared.
    dns.bestResult = dns.pingIp[1];

    ClientContent.BatchUserPackage parsedBatch =
        ClientContent.BatchUserPackage.parseFrom(MessageNano.toByteArray(batch));
    assertEquals(3, parsedBatch.userPackage.length);
    assertEquals("user2", parsedBatch.userPackage[2].identity);
    assertEquals(3, parsedBatch.userPackage[2].index);

    ClientTaskDetail.HttpDnsResolvePackage parsedDns =
        ClientTaskDetail.HttpDnsResolvePackage.parseFrom(MessageNano.toByteArray(dns));
    // localResolvedCdnIp was never set: a repeated field parses to an empty array, not null.
    assertEquals(0, parsedDns.localResolvedCdnIp.length);
    assertEquals(2, parsedDns.pingIp.length);
    assertEquals("127.0.0.1", parsedDns.pingIp[0].ip);
    assertEquals(40L, parsedDns.pingIp[1].rtt);
    // The ip comes from the copy of pingIp[1] written into bestResult.
    assertEquals("127.0.0.2", parsedDns.bestResult.ip);

    // Merging a second message appends to repeated fields and overwrites scalars.
    ClientContent.BatchUserPackage more = new ClientContent.BatchUserPackage();
    more.userPackage = new ClientContent.UserPackage[] {new ClientContent.UserPackage()};
    more.userPackage[0].identity = "user3";
    // mergeFrom parses into the existing message, so the one new user lands after the three
    // already parsed: 3 + 1 = 4, with user0 still first.
    MessageNano.mergeFrom(parsedBatch, MessageNano.toByteArray(more));
    assertEquals(4, parsedBatch.userPackage.length);
    assertEquals("user0", parsedBatch.userPackage[0].identity);
    assertEquals("user3", parsedBatch.userPackage[3].identity);
  }
}
