/*
 * Checks the conversation, member and user calls of a client against a BackendStub: creating,
 * updating, joining, inviting, leaving, deleting, paging and lookups. It also checks the error
 * code each refusal carries. Each test gets a fresh backend with alice signed in and builds a
 * second client where it needs bob or a client with no session. Calls go through await, which
 * throws on error, or through the errorCode helpers, which return the code of the SolvidorError a
 * call answers with.
 */
package com.solvidor.clientcore

import com.solvidor.clientcore.core.api.errors.CSErrorCodes
import com.solvidor.clientcore.core.api.errors.SessionErrorCodes
import com.solvidor.clientcore.core.api.models.ChannelType
import com.solvidor.clientcore.core.api.models.Conversation
import com.solvidor.clientcore.core.api.models.ConversationsPage
import com.solvidor.clientcore.core.api.models.CreateConversationParameters
import com.solvidor.clientcore.core.api.models.GetConversationMembersParameters
import com.solvidor.clientcore.core.api.models.GetConversationsParameters
import com.solvidor.clientcore.core.api.models.Member
import com.solvidor.clientcore.core.api.models.MemberState
import com.solvidor.clientcore.core.api.models.MembersPage
import com.solvidor.clientcore.core.api.models.PresentingOrder
import com.solvidor.clientcore.core.api.models.UpdateConversationParameters
import com.solvidor.clientcore.core.api.models.User
import com.solvidor.clientcore.stubs.BackendStub
import com.solvidor.clientcore.utils.some
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The error code a call answers with. */
private fun <T> errorCode(call: (cb: (Exception?, T?) -> Unit) -> Unit) = errorCode(result(call))

/**
 * Creates a conversation through this client, named or unnamed, and returns its id; throws if
 * creation fails.
 */
private fun TestClient.create(name: String? = null) =
    await<String> { cb -> client.createConversation(CreateConversationParameters(name), cb) }!!

@RunWith(RobolectricTestRunner::class)
class ConversationTest {
    private val backend = BackendStub()
    /**
     * JUnit makes a fresh instance per test, so every test starts on a new backend where only
     * alice is signed in.
     */
    private val alice = TestClient(backend).apply { signIn("alice") }

    @Test
    fun createConversationWithAndWithoutParametersRefusesATakenNameAndBadInput() {
        // Fills every parameter so that name, display name, image URL, ttl, sort key and custom
        // data can each be checked after fetching the stored conversation.
        val parameters = CreateConversationParameters("room", "Room", "https://img.test/r.png", 60, "k", """{"a":1}""")
        val cid = await<String> { cb -> alice.client.createConversation(parameters, cb) }!!
        val room = await<Conversation> { cb -> alice.client.getConversation(cid, cb) }!!
        assertEquals(listOf("room", "Room", "https://img.test/r.png"), listOf(room.name, room.displayName, room.imageUrl))
        assertEquals(listOf<Any?>(60, "k", """{"a":1}"""), room.properties!!.run { listOf(ttl, customSortKey, customData) })

        // With no parameters, creation still succeeds, and the new conversation gets an id
        // different from the first.
        val unnamed = await<String> { cb -> alice.client.createConversation(callback = cb) }!!
        assertNotEquals(cid, unnamed)
        // Reusing the name room is refused with the duplicate-name code.
        assertEquals(CSErrorCodes.CONVERSATION_DUPLICATE_NAME, errorCode<String> { cb -> alice.client.createConversation(CreateConversationParameters("room"), cb) })
        // Custom data that is no JSON object and a name the sanitising refuses never reach the backend.
        val illegal = "internal:error:illegal_argument_exception"
        assertEquals(illegal, errorCode<String> { cb -> alice.client.createConversation(CreateConversationParameters(customData = "[1]"), cb) })
        assertEquals(illegal, errorCode<String> { cb -> alice.client.createConversation(CreateConversationParameters("a<b>"), cb) })
        // Only room and the unnamed conversation are stored; neither the duplicate nor the two
        // refused inputs added one.
        assertEquals(2, backend.conversations.size)
    }

    @Test
    fun updateConversationAnswersWithTheStoredUpdate() {
        val cid = alice.create("room")
        // The update sets name, display name, ttl and custom data together.
        val parameters = UpdateConversationParameters(
            name = some("hall"), displayName = some("Hall"), ttl = some(5), customData = some("""{"z":2}""")
        )
        val updated = await<Conversation> { cb -> alice.client.updateConversation(cid, parameters, cb) }!!
        assertEquals(listOf("hall", "Hall"), listOf(updated.name, updated.displayName))
        assertEquals(listOf<Any?>(5, """{"z":2}"""), listOf(updated.properties?.ttl, updated.properties?.customData))
        // The answer equals a fresh fetch by the new name, so the rename took effect and the
        // callback carries the stored state.
        assertEquals(updated, await<Conversation> { cb -> alice.client.getConversation("hall", cb) })
        // An id unknown to the backend is refused with not found.
        assertEquals(CSErrorCodes.CONVERSATION_NOT_FOUND, errorCode<Conversation> { cb -> alice.client.updateConversation("CON-0", parameters, cb) })
    }

    @Test
    fun joinInviteLeaveAndDeleteWithTwoUsers() {
        val bob = TestClient(backend).apply { signIn("bob") }
        val cid = alice.create("room")
        val aliceMember = await<String> { cb -> alice.client.joinConversation(cid, cb) }
        // Inviting bob returns the member id created for him.
        val invited = await<String> { cb -> alice.client.inviteToConversation(cid, "bob", cb) }
        // Bob's own fetch shows him invited before he has joined.
        assertEquals(MemberState.INVITED, await<Conversation> { cb -> bob.client.getConversation(cid, cb) }!!.memberState)
        assertEquals(CSErrorCodes.USER_NOT_FOUND, errorCode<String> { cb -> alice.client.inviteToConversation(cid, "nobody", cb) })

        // Joining after an invite gives back the invited member id rather than a new one.
        assertEquals(invited, await<String> { cb -> bob.client.joinConversation(cid, cb) })
        assertEquals(CSErrorCodes.MEMBER_ALREADY_JOINED, errorCode<String> { cb -> bob.client.joinConversation(cid, cb) })
        done { cb -> bob.client.leaveConversation(cid, cb) }
        // After bob leaves, alice can still read his member, now LEFT, while a second leave by bob
        // is refused with member not found.
        assertEquals(MemberState.LEFT, await<Member> { cb -> alice.client.getConversationMember(cid, invited!!, cb) }!!.state)
        assertEquals(CSErrorCodes.MEMBER_NOT_FOUND, errorCode { cb -> bob.client.leaveConversation(cid, cb) })
        assertNotEquals(aliceMember, invited)

        done { cb -> alice.client.deleteConversation(cid, cb) }
        // A deleted conversation cannot be deleted again.
        assertEquals(CSErrorCodes.CONVERSATION_NOT_FOUND, errorCode { cb -> alice.client.deleteConversation(cid, cb) })
    }

    @Test
    fun getConversationsPagesInOrderWithCursorsBothWays() {
        // Three conversations, each joined in creation order, so newest first means ids[2], then
        // ids[1], then ids[0].
        val ids = List(3) { alice.create() }
        ids.forEach { cid -> await<String> { cb -> alice.client.joinConversation(cid, cb) } }
        val first = await<ConversationsPage> { cb -> alice.client.getConversations(GetConversationsParameters(PresentingOrder.DESC, 2), cb) }!!
        assertEquals(listOf(ids[2], ids[1]), first.conversations.map { it.id })
        assertEquals(MemberState.JOINED, first.conversations[0].memberState)
        // The first page has no previous cursor.
        assertNull(first.previousCursor)

        // This request gives no order; following the cursor still yields the one remaining id,
        // ids[0], and the last page has no next cursor.
        val second = await<ConversationsPage> { cb -> alice.client.getConversations(GetConversationsParameters(pageSize = 2, cursor = first.nextCursor), cb) }!!
        assertEquals(listOf(ids[0]), second.conversations.map { it.id })
        assertNull(second.nextCursor)
        // Following previousCursor back gives the same conversations as the first page.
        val back = await<ConversationsPage> { cb -> alice.client.getConversations(GetConversationsParameters(pageSize = 2, cursor = second.previousCursor), cb) }!!
        assertEquals(first.conversations, back.conversations)
    }

    @Test
    fun getConversationMembersPagesAndGetConversationMemberGivesOne() {
        backend.addUser("bob")
        backend.addUser("carol")
        val cid = alice.create("room")
        await<String> { cb -> alice.client.joinConversation(cid, cb) }
        // Alice joins and then invites bob and carol in that order, which is the member order the
        // pages show.
        listOf("bob", "carol").forEach { name -> await<String> { cb -> alice.client.inviteToConversation(cid, name, cb) } }

        val first = await<MembersPage> { cb -> alice.client.getConversationMembers(cid, GetConversationMembersParameters(pageSize = 2), cb) }!!
        assertEquals(listOf("alice", "bob"), first.members.map { it.user?.name })
        val second = await<MembersPage> { cb -> alice.client.getConversationMembers(cid, GetConversationMembersParameters(pageSize = 2, cursor = first.nextCursor), cb) }!!
        assertEquals(listOf("carol"), second.members.map { it.user?.name })
        assertNull(second.nextCursor)

        val bob = await<Member> { cb -> alice.client.getConversationMember(cid, first.members[1].id, cb) }!!
        // Bob is an invited app member whose invited timestamp is set.
        assertEquals(listOf<Any?>(MemberState.INVITED, ChannelType.APP, true), listOf(bob.state, bob.channel?.type, bob.timestamp?.invited != null))
        assertEquals(CSErrorCodes.MEMBER_NOT_FOUND, errorCode<Member> { cb -> alice.client.getConversationMember(cid, "MEM-0", cb) })
    }

    @Test
    fun conversationApiFindsByIdOrNameAndAnswersUnknownWithErrors() {
        val cid = alice.create("room")
        // getConversation accepts the name as well as the id.
        assertEquals(cid, await<Conversation> { cb -> alice.client.getConversation("room", cb) }!!.id)
        val user = await<User> { cb -> alice.client.getUser("alice", cb) }!!
        // getUser finds the same user by name or by id.
        assertEquals(user, await<User> { cb -> alice.client.getUser(user.id, cb) })
        assertEquals("alice", user.name)

        assertEquals(CSErrorCodes.CONVERSATION_NOT_FOUND, errorCode<Conversation> { cb -> alice.client.getConversation("nowhere", cb) })
        assertEquals(CSErrorCodes.USER_NOT_FOUND, errorCode<User> { cb -> alice.client.getUser("nobody", cb) })
    }

    @Test
    fun callsWithoutASessionAnswerWithTheSessionOrTokenError() {
        val cid = alice.create("room")
        // A client on the same backend that never signs in.
        val stranger = TestClient(backend).client
        // Each call is adapted to a two-argument callback; leave and delete report only an error,
        // so they pass null as the value.
        val calls: List<((Exception?, Any?) -> Unit) -> Unit> = listOf(
            { cb -> stranger.createConversation(callback = cb) },
            { cb -> stranger.updateConversation(cid, UpdateConversationParameters(name = some("x")), cb) },
            { cb -> stranger.joinConversation(cid, cb) },
            { cb -> stranger.inviteToConversation(cid, "alice", cb) },
            { cb -> stranger.leaveConversation(cid) { cb(it, null) } },
            { cb -> stranger.deleteConversation(cid) { cb(it, null) } },
            { cb -> stranger.getConversations(callback = cb) },
            { cb -> stranger.getConversationMembers(cid, callback = cb) },
            { cb -> stranger.getConversationMember(cid, "MEM-0", cb) },
        )
        // All nine calls are refused with the no-active-session code.
        calls.forEach { call -> assertEquals(SessionErrorCodes.NO_ACTIVE_SESSION, errorCode(call)) }
        // ConversationAPI makes no session check of its own: the backend refuses the missing token.
        assertEquals(CSErrorCodes.SYSTEM_INVALID_TOKEN, errorCode<Conversation> { cb -> stranger.getConversation(cid, cb) })
        assertEquals(CSErrorCodes.SYSTEM_INVALID_TOKEN, errorCode<User> { cb -> stranger.getUser("alice", cb) })
    }
}
