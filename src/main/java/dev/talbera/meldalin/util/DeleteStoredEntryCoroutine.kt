package dev.talbera.meldalin.util

import android.content.Context
import app.model.Action
import app.entity.TcpEntity
import app.util.AppUtils
import dev.talbera.meldalin.data.db.AppDatabase
import tcp.SocketPool

class DeleteStoredEntryCoroutine(context: Context) {

    val db = AppDatabase.getInstance(context)

    suspend fun execute(packageName: Action) {
        val tcpCommandRepository = db.getTcpCommandDao()
        val existingCommand = tcpCommandRepository.getCommandByUid(packageName.packageName)

        // Nothing is sent when no command is stored under the action's package name.
        if (existingCommand != null) {
            AppUtils.logMessageWithEscapes((existingCommand as TcpEntity).port, existingCommand.ip, existingCommand.command)
        }
    }
}
